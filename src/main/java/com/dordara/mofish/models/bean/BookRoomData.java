package com.dordara.mofish.models.bean;

/**
 * One entry of the "select" list of the fifth category group, parsed one by one and handed to
 * getFilter. Nothing reads its fields.
 */
public class BookRoomData {
}
