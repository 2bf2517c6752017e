/*
 * Holds the country list that Gson fills from the area-code JSON, one CountryAreaCodeBean per
 * country; the letter field is what AZTitleDecoration groups and titles the list by.
 */
package com.dordara.mofish.util.ZAList;

import java.util.List;

/**
 * The country list of the area-code picker, parsed with Gson from the countrycodes*.json assets:
 * {"country_area_code": [{"country": .., "code": .., "letter": ..}, ...]}, sorted by letter.
 */
public class CountryBean {

    /**
     * The field name matches the JSON key as it stands, so renaming it stops Gson from filling it;
     * it stays null when the key is missing.
     */
    private List<CountryAreaCodeBean> country_area_code;

    public List<CountryAreaCodeBean> getCountry_area_code() {
        return country_area_code;
    }

    public void setCountry_area_code(List<CountryAreaCodeBean> country_area_code) {
        this.country_area_code = country_area_code;
    }

    /**
     * Static, so Gson can create instances without an outer CountryBean.
     */
    public static class CountryAreaCodeBean {
        /** Display name of the country. */
        private String country;
        /** Dialling code without its plus sign, e.g. "86"; the login screen adds the "+". */
        private String code;
        /** Index letter of the group the country is listed under, e.g. "Z". */
        private String letter;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }
}
