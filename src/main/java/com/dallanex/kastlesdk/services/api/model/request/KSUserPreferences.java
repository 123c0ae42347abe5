/*
 * One preference entry: an integer id, a name and an integer value, all set independently; the int
 * fields read 0 if never set.
 */
package com.dallanex.kastlesdk.services.api.model.request;

public class KSUserPreferences {
    private int value;
    private int id;
    private String name;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
