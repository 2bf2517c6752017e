/*
 * Holds one idiom puzzle: answer and idiom word lists, a level, and a nested list of GameBoxBean
 * cells, each with text, an answer and show and select flags.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class IdiomsDataBean {
    private List<String> answer;
    /**
     * Indexed as gameBox.get(i).get(j); the inner lists may differ in length.
     */
    private List<List<IdiomsDataBean.GameBoxBean>> gameBox;
    private List<String> idiom;
    /**
     * Boxed, so null when absent; unboxing null to int throws.
     */
    private Integer level;

    public List<String> getAnswer() {
        return answer;
    }

    public List<List<IdiomsDataBean.GameBoxBean>> getGameBox() {
        return gameBox;
    }

    public List<String> getIdiom() {
        return idiom;
    }

    public Integer getLevel() {
        return level;
    }

    public static class GameBoxBean {
        private String ans;
        private boolean canSelect;
        private boolean show;
        private String text;

        public String getAns() {
            return ans;
        }

        public boolean getCanSelect() {
            return canSelect;
        }

        public boolean getShow() {
            return show;
        }

        public String getText() {
            return text;
        }
    }
}
