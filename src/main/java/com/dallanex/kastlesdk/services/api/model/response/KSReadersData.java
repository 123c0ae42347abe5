/*
 * Holds the list of KSReader entries; the setter stores the caller's list itself, so later changes
 * to that list show here too.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import java.util.List;

public class KSReadersData {
    private List<KSReader> readersDataList;

    public List<KSReader> getReadersDataList() {
        return readersDataList;
    }

    public void setReadersDataList(List<KSReader> readersDataList) {
        this.readersDataList = readersDataList;
    }
}
