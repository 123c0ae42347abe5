/*
 * Room entity for the telmetia_cipher table. Each row holds a generated integer id and one string
 * value.
 */
package com.dallanex.kastlesdk.storage.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The cipher value kept for the Telmetia touring credentials (table telmetia_cipher).
 */
@Entity(tableName = "telmetia_cipher")
public class KSTelmetiaCipherData {

    /**
     * With autoGenerate, an id left at 0 counts as unset on insert, and Room assigns one.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
