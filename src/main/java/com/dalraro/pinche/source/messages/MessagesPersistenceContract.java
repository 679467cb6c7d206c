package com.dalraro.pinche.source.messages;

/**
 * The contract used for the db to save the messages locally.
 */
public class MessagesPersistenceContract {

    /**
     * Not instantiable; this class only holds constants.
     */
    private MessagesPersistenceContract() {
    }

    /* Inner class that defines the table contents */
    public static abstract class MessageEntry {
        public static final String TABLE_NAME = "message";
        /**
         * The row key used by delete, update, read and single lookup. The pair "id" and "type"
         * identifies a message when adding.
         */
        public static final String COLUMN_NAME__ID = "_id";
        public static final String COLUMN_NAME_ENTRY_ID = "id";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_TYPE = "type";
        /**
         * The description column is named "alert" and holds the bean's alert text.
         */
        public static final String COLUMN_NAME_DESCRIPTION = "alert";
        public static final String COLUMN_NAME_SOUND = "sound";
        public static final String COLUMN_NAME_READ = "read";

        public static final String COLUMN_NAME_DATA = "data";
    }

}
