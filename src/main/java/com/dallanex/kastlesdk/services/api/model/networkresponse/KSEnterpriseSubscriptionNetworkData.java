/*
 * One enterprise module entry: its name, id, flag and display text. Unlike the reader subscription
 * entries it has no building or inst id, so nothing here ties it to a building. The id and flag
 * are boxed and stay null when absent.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSEnterpriseSubscriptionNetworkData {
    private String moduleName;
    private Integer moduleId;
    private Integer moduleFlag;
    private String displayText;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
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
}
