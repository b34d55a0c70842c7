/*
 * Converts the Status enum to its integer code for greenDAO storage and back.
 */
package app.message;

import com.cb.rtm.im.entity.Status;

import org.greenrobot.greendao.converter.PropertyConverter;

public final class StatusConverter implements PropertyConverter {
    /**
     * Scans the values in order, and a code with no match maps to FAIL; a null value throws
     * NullPointerException.
     */
    public static Status fromValue(Integer value) {
        for (Status status : Status.values()) {
            if (status.code == value.intValue())
                return status;
        }
        return Status.FAIL;
    }

    public final Object convertToDatabaseValue(Object o) {
        Status status = (Status) o;
        // A null status is stored as 1.
        return Integer.valueOf((status == null) ? 1 : status.code);
    }

    public final Object convertToEntityProperty(Object o) {
        Integer value = (Integer) o;
        return fromValue(value);
    }
}
