/*
 * Holds a top-level list of recommended books and a PlanetCard, which in turn pairs its own book
 * list with a SoulMatch summary. No getter replaces null, so any list or nested object left unset
 * reads as null. Callers must check for that before iterating or dereferencing.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class ReadPlanetDataBean {

    private List<BookCityRecommendBean.RecommendBookBean> planet_data;

    public List<BookCityRecommendBean.RecommendBookBean> getPlanet_data() {
        return planet_data;
    }

    public void setPlanet_data(List<BookCityRecommendBean.RecommendBookBean> planet_data) {
        this.planet_data = planet_data;
    }

    private PlanetCard planet_card;

    public PlanetCard getPlanet_card() {
        return planet_card;
    }

    public void setPlanet_card(PlanetCard planet_card) {
        this.planet_card = planet_card;
    }

    public static class SoulMatch {

        /**
         * A primitive int, so it defaults to 0 rather than null when never set.
         */
        private int have_number;
        private String show_info;
        private String notice;

        public int getHave_number() {
            return have_number;
        }

        public void setHave_number(int have_number) {
            this.have_number = have_number;
        }

        public String getShow_info() {
            return show_info;
        }

        public void setShow_info(String show_info) {
            this.show_info = show_info;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }
    }

    /**
     * Its book_list is a separate field from the outer planet_data, so setting one does not affect
     * the other.
     */
    public static class PlanetCard {
        private List<BookCityRecommendBean.RecommendBookBean> book_list;
        private SoulMatch soul_match;

        public SoulMatch getSoul_match() {
            return soul_match;
        }

        public void setSoul_match(SoulMatch soul_match) {
            this.soul_match = soul_match;
        }

        public List<BookCityRecommendBean.RecommendBookBean> getBook_list() {
            return book_list;
        }

        public void setBook_list(List<BookCityRecommendBean.RecommendBookBean> book_list) {
            this.book_list = book_list;
        }
    }
}
