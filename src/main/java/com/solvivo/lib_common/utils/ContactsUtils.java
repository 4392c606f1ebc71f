package com.solvivo.lib_common.utils;

/**
 * Contacts picked to receive an invite.
 */
public class ContactsUtils {

    /**
     * One picked contact; its value is the phone number.
     */
    public static class ContactItem {
        private final String value;

        public ContactItem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
