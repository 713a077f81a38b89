package org.prirenia.iimm.chat.view.photopicker;

/**
 * How many pictures PhotoPickerActivity takes: one, or several. The ordinal is the picker's
 * "select_count_mode".
 */
public enum SelectModel {
    SINGLE, MULTI
}
