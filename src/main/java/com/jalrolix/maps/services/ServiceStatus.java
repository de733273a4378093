package com.jalrolix.maps.services;

/**
 * Each code equals its constant's position, 0 to 6. toString indexes mStatusNames by the code, so
 * names must stay in the same order.
 */
public enum  ServiceStatus {
    OK(0),
    INVALID_REQUEST(1),
    REQUEST_DENIED(2),
    UNKNOWN_ERROR(3),
    ZERO_RESULTS(4),
    ERROR(5),
    MAX_POINTS_EXCEEDED(6);

    private int status = 0;

    ServiceStatus(int status) {
        this.status = status;
    }

    public int toInt () {
        return status;
    }

    public static ServiceStatus toStatus (int status) {
        ServiceStatus res = UNKNOWN_ERROR;
        // Every constant must be listed here. A constant left out would decode as UNKNOWN_ERROR.
        ServiceStatus[] list = {OK, INVALID_REQUEST, REQUEST_DENIED, UNKNOWN_ERROR, ZERO_RESULTS, ERROR, MAX_POINTS_EXCEEDED};
        for ( int i = 0; i < list.length; i++ ) {
            if (list[i].toInt() == status) {
                res = list[i];
                break;
            }
        }
        return res;
    }

    private static final String mUnknowStatusName = "Trạng thái này chưa được định nghĩa";

    /**
     * Entry i is the message for code i.
     */
    private static final String[] mStatusNames = {
            "Thành công",
            "Request không hợp lệ",
            "Request bị từ chối. Có thể do không có quyền truy cập dịch vụ",
            "Không rõ lỗi, có thể thành công nếu gửi lại",
            "Không có kết quả",
            "Có lỗi xảy ra trong quá trình xử lý",
            "Số điểm truyền vào quá nhiều"
    };

    @Override
    public String toString() {
        // Guards the array index for any code outside the name list.
        if (status < 0 || status >= mStatusNames.length) {
            return mUnknowStatusName;
        }
        else {
            return mStatusNames[status];
        }
    }
}
