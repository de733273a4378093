package com.jalrolix.maps.v3.services;

/**
 * AdminRetunType the filter for the category to use in the {@link AdminService#returnType(AdminReturnType)}
 * API to return the information of Administrative area. Defaule <b>ALL</b>
 * <ul>
 *     <li>{@link AdminReturnType#CODE CODE}: Return Code of Administrative area</li>
 *     <li>{@link AdminReturnType#NAME NAME}: Return Name of Administrative area</li>
 *     <li>{@link AdminReturnType#PATH PATH}: Return Outline of Administrative area</li>
 *     <li>{@link AdminReturnType#INDEX_COLOR INDEX_COLOR}: Return Color index of Administrative area</li>
 *     <li>{@link AdminReturnType#OBJ_ID OBJ_ID}: Return Id of Administrative area</li>
 *     <li>{@link AdminReturnType#BOUND BOUND}: Return Boundary (Rectangle area) of Administrative area</li>
 * </ul>
 */
public enum AdminReturnType {
    /**
     * Each value is a single bit so several can be combined with joinReturnType. ALL (255) sets
     * every bit, including the six used here.
     */
    CODE(1),
    NAME(2),
    PATH(4),
    INDEX_COLOR(8),
    OBJ_ID(16),
    BOUND(32),
    ALL(255);

    private int adminReturnType = 0;

    AdminReturnType(int type) {
        this.adminReturnType = type;
    }

    public int toInt() {
        return this.adminReturnType;
    }

    /**
     * Matches exact values only. A combined mask such as 35 has no constant of its own and comes
     * back as ALL.
     */
    public static AdminReturnType toReturnType(int value) {
        AdminReturnType childType = AdminReturnType.ALL;
        AdminReturnType[] types = new AdminReturnType[] {
            AdminReturnType.CODE,
            AdminReturnType.NAME,
            AdminReturnType.PATH,
            AdminReturnType.INDEX_COLOR,
            AdminReturnType.OBJ_ID,
            AdminReturnType.BOUND,
            AdminReturnType.ALL
        };

        for (int i = 0; i < types.length; i++) {
            if (types[i].toInt() == value) {
                childType = types[i];
                break;
            }
        }

        return childType;
    }

    /**
     * Bitwise OR of the given types, e.g. CODE, NAME and BOUND give 1|2|32 = 35. No types gives 0.
     * Pass the result to AdminService.returnType(int).
     */
    public static int joinReturnType(AdminReturnType... types) {
        int value = 0 ;
        if (types == null || types.length == 0)
            return value ;

        for (byte i=0; i < types.length; i++) {
            value |= types[i].toInt() ;
        }

        return value ;
    }
}
