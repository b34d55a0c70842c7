/*
 * Holds the user's chosen chat language, whether one is set, and the list of languages to offer,
 * with getters only. Each listed language is a FavLanguageBean that can go into a Parcel. Its
 * Parcel constructor reads the six fields back in the order writeToParcel wrote them, with
 * isChecked carried as a single byte. CREATOR lets Android rebuild single beans and arrays of them
 * from a parcel.
 */
package com.net.httpworker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's preferred chat language: whether one is set, and the languages to choose from.
 */
public class FavLanguage {
    private boolean is_set;
    private String selectLanguage;
    private List<FavLanguageBean> list;

    public boolean isIs_set() {
        return is_set;
    }

    public String getSelectLanguage() {
        return selectLanguage;
    }

    public List<FavLanguageBean> getList() {
        return list;
    }

    /** One language of the list; it travels in the intent that opens the language screen. */
    public static class FavLanguageBean implements Parcelable {
        private String code;
        private String name;
        private String en_name;
        private String describe;
        private String icon;
        /**
         * isChecked is parcelled along with the other fields, so a selection made before the bean
         * is passed on is kept.
         */
        private boolean isChecked;

        public FavLanguageBean() {
        }

        /**
         * The read order must equal the write order in writeToParcel; swapping two reads would
         * silently swap those strings.
         */
        protected FavLanguageBean(Parcel in) {
            code = in.readString();
            name = in.readString();
            en_name = in.readString();
            describe = in.readString();
            icon = in.readString();
            // Any nonzero byte reads as checked; writeToParcel writes only 1 or 0.
            isChecked = in.readByte() != 0;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(name);
            dest.writeString(en_name);
            dest.writeString(describe);
            dest.writeString(icon);
            dest.writeByte((byte) (isChecked ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // 0 because the bean holds no file descriptors.
            return 0;
        }

        public static final Creator<FavLanguageBean> CREATOR = new Creator<FavLanguageBean>() {
            @Override
            public FavLanguageBean createFromParcel(Parcel in) {
                return new FavLanguageBean(in);
            }

            @Override
            public FavLanguageBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
                return new FavLanguageBean[size];
            }
        };
    }
}
