/*
 * Table and column name constants for two order tables, one for drivers and one for passengers,
 * each grouped in its own nested class so that code building or reading those tables uses the same
 * names. The two groups share the same column names, and only the passenger group adds a price
 * column.
 */
package com.dalraro.pinche.source.order;

public class OrdersPersistenceContract {

    /**
     * The private constructor stops instances from being made, because the outer class only serves
     * as a namespace for the nested constant groups.
     */
    private OrdersPersistenceContract() {
    }

    /**
     * Being abstract, this class is never instantiated, and its members are read statically, as in
     * DriverOrdersEntry.TABLE_NAME.
     */
    public static abstract class DriverOrdersEntry {
        public static final String TABLE_NAME = "driver_orders";
        public static final String COLUMN_NAME_ENTRY_ID = "id";
        public static final String COLUMN_NAME_START_TIME = "time";
        public static final String COLUMN_NAME_DEPARTURE = "departure";
        public static final String COLUMN_NAME_DESTINATION = "destination";
        public static final String COLUMN_NAME_SEATS = "seats";
        public static final String COLUMN_NAME_COMPLETE = "complete";
        public static final String COLUMN_NAME_CANCELED = "canceled";
        /**
         * This "_id" column is separate from the "id" column above, so a row carries two distinct
         * identifier columns.
         */
        public static final String COLUMN_NAME__ID = "_id";
    }

    public static abstract class PassengerOrdersEntry {
        public static final String TABLE_NAME = "passenger_orders";
        public static final String COLUMN_NAME_ENTRY_ID = "id";
        public static final String COLUMN_NAME_START_TIME = "time";
        public static final String COLUMN_NAME_DEPARTURE = "departure";
        public static final String COLUMN_NAME_DESTINATION = "destination";
        public static final String COLUMN_NAME_SEATS = "seats";
        public static final String COLUMN_NAME_COMPLETE = "complete";
        public static final String COLUMN_NAME_CANCELED = "canceled";
        public static final String COLUMN_NAME__ID = "_id";
        /**
         * The passenger table is the only one with this price column, and its stored name
         * "per_price" differs from the constant's suffix.
         */
        public static final String COLUMN_NAME_PRICE = "per_price";
    }
}
