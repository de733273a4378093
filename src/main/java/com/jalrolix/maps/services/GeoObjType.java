package com.jalrolix.maps.services;

/**
 * The numbers are the values matched by toType. ALL (0) is also the result for any number with no
 * matching constant.
 */
public enum GeoObjType {
    ALL(0),
    GAS_STATION(1), // DỊCH VỤ: GAS
    CAR_SERVICE(2),
    ATM(3),
    BANK(4),
    EDUCATION(5),
    HEALTHCARE(6),
    ENTERTAINMENT(7),
    GOVERNMENT(8),
    SERVICE(9),
    RECREATION(10),
    BUILDING(11),
    SHOPPING(12),
    SIGHT(13),
    TRANSPORTATION(14),
    COMMITTEE(15),
    ROAD(16),
    OTHER(17);

    private final static String[] mTypeNames = new String[] {

    };

    private final static String mUnknowTypeName = "Không rõ kiểu đối tượng" ;

    private int type = 0 ;

    GeoObjType(int idx) {
        this.type = idx ;
    }

    public int toInt() {
        return this.type ;
    }

    public static GeoObjType toType(int idx) {
        GeoObjType value = GeoObjType.ALL ;
        GeoObjType[] types = new GeoObjType[] {
            GeoObjType.ALL,
            GeoObjType.GAS_STATION,
            GeoObjType.CAR_SERVICE,
            GeoObjType.ATM,
            GeoObjType.BANK,
            GeoObjType.EDUCATION,
            GeoObjType.HEALTHCARE,
            GeoObjType.ENTERTAINMENT,
            GeoObjType.GOVERNMENT,
            GeoObjType.SERVICE,
            GeoObjType.RECREATION,
            GeoObjType.BUILDING,
            GeoObjType.SHOPPING,
            GeoObjType.SIGHT,
            GeoObjType.TRANSPORTATION,
            GeoObjType.COMMITTEE,
            GeoObjType.ROAD,
            GeoObjType.OTHER
        } ;

        for (int i = 0, n = types.length; i < n; i++) {
            if (types[i].toInt() == idx) {
                value = types[i] ;
                break;
            }
        }

        return value ;
    }

    @Override
    public String toString() {
        // A type has a display name only if its value is a valid index into mTypeNames. With the
        // array empty as shown, every type returns mUnknowTypeName.
        if ((this.type >= 0) && (this.type < GeoObjType.mTypeNames.length)) {
            return GeoObjType.mTypeNames[this.type] ;
        }
        return GeoObjType.mUnknowTypeName ;
    }
}
