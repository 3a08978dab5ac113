/*
 * Holds a list of Wechatpersonalentity records. Each record carries five text values, normally set
 * together through its only constructor and changed afterwards through setters. The outer toString
 * prints the list and so calls each record's toString.
 */
package com.tordatia.track.entity;

import java.util.List;

public class Wechatpersonalistlentity {
    @Override
    public String toString() {
        return "Wechatpersonalistlentity{" +
                "list=" + list +
                '}';
    }

    /**
     * Public and also reachable through getList/setList. Both routes share the same list reference
     * without copying.
     */
    public List<Wechatpersonalentity> list;

    public List<Wechatpersonalentity> getList() {
        return list;
    }

    public void setList(List<Wechatpersonalentity> list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created with new
     * Wechatpersonalistlentity.Wechatpersonalentity(...) without an outer instance. Declaring the
     * five-argument constructor means Java adds no no-argument constructor.
     */
    public static class Wechatpersonalentity {
        String wechatnamestr;

        public String getWechatnamestr() {
            return wechatnamestr;
        }

        public void setWechatnamestr(String wechatnamestr) {
            this.wechatnamestr = wechatnamestr;
        }

        /**
         * Concatenates the values with no separator after wechatnamestr. For example,
         * ("a","b","c","d","e") prints Wechatpersonalentity{wechatnamestr='a'name='b', Number='c',
         * Region='d', SEXstr='e'}.
         */
        public @Override String toString() {
            return "Wechatpersonalentity{" +
                    "wechatnamestr='" + wechatnamestr + "'" +
                    "name='" + name + '\'' +
                    ", Number='" + Number + '\'' +
                    ", Region='" + Region + '\'' +
                    ", SEXstr='" + SEXstr + "'" +
                    '}';
        }

        String name;

        /**
         * Arguments map by position: wechatname to wechatnamestr, then name, number to Number,
         * region to Region, and SEX to SEXstr. None is checked.
         */
        public Wechatpersonalentity(String wechatname,String name, String number, String region, String SEX) {
            this.wechatnamestr = wechatname;
            this.name = name;
            Number = number;
            Region = region;
            SEXstr = SEX;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }

        public String getRegion() {
            return Region;
        }

        public void setRegion(String region) {
            Region = region;
        }

        public String getSEXstr() {
            return SEXstr;
        }

        public void setSEXstr(String SEXstr) {
            this.SEXstr = SEXstr;
        }

        /**
         * Package-private fields, so code in the same package can read or write them without the
         * accessors.
         */
        String Number;
        String Region;
        String SEXstr;

    }
}
