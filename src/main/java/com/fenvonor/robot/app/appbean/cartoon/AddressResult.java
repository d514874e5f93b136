/*
 * Extends Result with a list of address entries. Equality between entries depends only on their
 * six contact and location strings, so two entries with different ids still compare equal.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import android.text.TextUtils;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class AddressResult extends Result {
    public List<Addresss> addresss;

    public static class Addresss implements Serializable{

        public int id;

        public String receiver;

        public String mobile;

        public String province;

        public String city;

        public String area;

        public String detail;

        /**
         * Defaults to false and, like id, takes no part in equals or hashCode.
         */
        public boolean AddAddress=false;

        @Override
        public boolean equals(Object o) {
            if(o instanceof Addresss) {
                 Addresss addresss= (Addresss) o;
                 // TextUtils.equals treats two nulls as equal, so an entry with all six strings
                 // null equals any other such entry.
                 if(TextUtils.equals(this.receiver,addresss.receiver)
                         &&TextUtils.equals(this.mobile,addresss.mobile)
                         &&TextUtils.equals(this.province,addresss.province)
                         &&TextUtils.equals(this.city,addresss.city)
                         &&TextUtils.equals(this.area,addresss.area)
                         &&TextUtils.equals(this.detail,addresss.detail)){
                     return true;
                 }
                return false;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes the same six fields that equals compares, so entries that are equal always
            // produce the same hash.
            return Arrays.hashCode(new Object[]{receiver, mobile, province, city, area, detail});
        }
    }
}
