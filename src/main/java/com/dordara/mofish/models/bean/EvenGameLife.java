/*
 * Holds a single mutable int, life, with a plain getter and setter.
 */
package com.dordara.mofish.models.bean;

public class EvenGameLife {
    private int life;

    public int getLife() {
        return life;
    }

    public void setLife(int life) {
        this.life = life;
    }
}
