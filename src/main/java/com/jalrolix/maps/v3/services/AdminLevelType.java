package com.jalrolix.maps.v3.services;

/**
 * AdminLevelType the filter for the category to use in the {@link AdminService#levelType(AdminLevelType)}
 * API to return the result inside administrative area. There are three type that is:
 * <ul>
 *     <li>{@link AdminLevelType#PROVINCE PROVINCE} is top level in administrative area</li>
 *     <li>{@link AdminLevelType#DISTRICT DISTRICT} is middle level in administrative area</li>
 *     <li>{@link AdminLevelType#COMMUNE COMMUNE} is lowest level in administrative area</li>
 * </ul>
 * If not filter, default value is <b>PROVINCE</b>.
 */
public enum AdminLevelType {
    /**
     * These numbers are sent to the server as the level parameter through toInt(), so they must
     * keep their values.
     */
    PROVINCE(1),
    DISTRICT(2),
    COMMUNE(3);

    private int adminType = 0;

    AdminLevelType(int type) {
        this.adminType = type;
    }

    public int toInt() {
        return this.adminType;
    }

    /**
     * Any value other than 1, 2 or 3 falls back to PROVINCE, the same default AdminService uses.
     */
    public static AdminLevelType toLevelType(int value) {
        AdminLevelType adminType = AdminLevelType.PROVINCE;
        AdminLevelType[] types = new AdminLevelType[] {
            AdminLevelType.PROVINCE,
            AdminLevelType.DISTRICT,
            AdminLevelType.COMMUNE
        };

        for (int i = 0; i < types.length; i++) {
            if (types[i].toInt() == value) {
                adminType = types[i];
                break;
            }
        }

        return adminType;
    }
}
