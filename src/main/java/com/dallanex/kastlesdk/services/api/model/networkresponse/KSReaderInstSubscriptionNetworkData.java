/*
 * One module subscription scoped to a building and an inst. It carries the same module name, id,
 * flag and display text as the enterprise entries, plus buildingId, id and instId. Every numeric
 * field is a boxed Integer, so each may be null, and unboxing a missing one throws
 * NullPointerException.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSReaderInstSubscriptionNetworkData {
    private Integer buildingId;
    private Integer moduleId;
    private String moduleName;
    private Integer moduleFlag;
    private String displayText;
    /**
     * id and moduleId are separate fields; nothing here requires them to match.
     */
    private Integer id;
    private Integer instId;

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Integer getModuleFlag() {
        return moduleFlag;
    }

    public void setModuleFlag(Integer moduleFlag) {
        this.moduleFlag = moduleFlag;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getInstId() {
        return instId;
    }

    public void setInstId(Integer instId) {
        this.instId = instId;
    }
}
