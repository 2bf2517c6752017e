/*
 * Holds a single file reference in a public field, which is null until assigned.
 */
package com.dordara.mofish.models.bean;

import java.io.File;

public class PhotoBean {
    public File path;
}
