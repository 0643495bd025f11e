/*
 * Shared static values: a mutable master category id, two fixed notification ids, and an enum
 * whose constants each print as a numeric id string. Callers read these directly. MyType constants
 * give their ids through toString rather than through a field, so name() and valueOf still work on
 * the constant names, not on the numbers.
 */
package com.gardetec.Utility;

public class Constant {

    /**
     * Not final and never set here, so it stays null until some caller assigns it; all code that
     * reads it sees the same single value.
     */
    public static String MASTER_CATEGORY_ID;

    /**
     * Two distinct ints, 100 and 101, so each notification kind has its own id.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    /**
     * Each constant overrides toString to return a numeric string, so
     * String.valueOf(MyType.DIWALI_VIDEOS_STATUS) gives "20" while its name() still gives
     * DIWALI_VIDEOS_STATUS. The ids do not follow declaration order: the first constant prints
     * "14".
     */
    public enum MyType {
        FRIENDSHIP_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "14";
            }
        },
        INDEPENDENCE_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "17";
            }
        },
        RAKSHABANDHAN_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "15";
            }
        },
        MAHADEV_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "2";
            }
        },
        ISLAMIC_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "5";
            }
        },
        GANESHCHATURTHI_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "18";
            }
        },
        NAVRATRI_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "21";
            }
        },
        DIWALI_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "20";
            }
        },
        CHRISTMAS_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "22";
            }
        },
        VALENTINE_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "1";
            }
        },
        MOTHERS_DAY_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "4";
            }
        },
        GOOD_MORNING_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "3";
            }
        },
        ROMANTIC_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "6";
            }
        },
        ANNIVERSARY_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "7";
            }
        },
        /**
         * Returns "11", the same string as LATEST_TAMIL_VIDEOS_STATUS, so the two cannot be told
         * apart by toString; compare the constants themselves instead.
         */
        TAMIL_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "11";
            }
        },
        LATEST_TAMIL_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "11";
            }
        },
        PUNJABI_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "12";
            }
        },
        /**
         * Shares "16" with BHAKTI_VIDEOS_STATUS, so looking up a constant by its toString value
         * would find two matches.
         */
        ALL_GOD_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "16";
            }
        },
        BHAKTI_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "16";
            }
        },
        REPUBLIC_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "25";
            }
        },
        HOLI_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "26";
            }
        },
        RAMADAN_VIDEOS_STATUS {
            @Override
            public String toString() {
                return "27";
            }
        }
    }

}
