/*
 * Feedback operations reporting to an OptionsPresenterListener. upLoadFile is overloaded to send
 * either a single File or a File array with the same image and param strings.
 */
package com.dordara.mofish.models.intel;

import java.io.File;

public interface IFeedOptionsExecute {
    void feedOptions(String feedOptions, String phoneUser, OptionsPresenterListener listenner);

    void getFeedNotice(OptionsPresenterListener listenner);

    void upLoadFile(String image, String param, File file, OptionsPresenterListener listener);

    void upLoadFile(String image, String param, File[] files, OptionsPresenterListener listener);
}
