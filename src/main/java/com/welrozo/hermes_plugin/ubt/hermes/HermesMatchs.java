/*
 * Names the modules whose two-letter codes go into tracking page names, keyed by a numeric index,
 * and holds single-letter constants; Module.getName turns an index back into its code.
 */
package com.welrozo.hermes_plugin.ubt.hermes;

public class HermesMatchs {
    public static char B = 'B';
    /**
     * HermesUtils.getPage puts this value, 'A', straight after the literal "P" in each page name.
     */
    public static char P = 'A';
    public static char C = 'C';
    public static char F = 'F';
    public static char H = 'H';
    public static char L = 'L';
    public static char M = 'M';
    public static char N = 'N';
    public static char O = 'O';
    public static char R = 'R';
    public static char T = 'T';

    public enum Module {

        /**
         * The indices are not contiguous: 4 and 5 belong to no module, and getName returns "" for
         * them.
         */
        PB("PB", 0),
        SC("SC", 1),
        BB("BB", 2),
        BS("BS", 3),
        GP("GP", 6);

        private String name;
        private int index;

        Module(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Scans the values in declaration order and stops at the first match, so getName(6) gives
         * "GP". An unknown index such as 4 gives the empty string, never null.
         */
        public static String getName(int index) {
            String str = "";
            for (Module c : Module.values()) {
                if (c.getIndex() == index) {
                    str = c.name;
                    break;
                }
            }
            return str;
        }

    }
}
