package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSEnterpriseSubscriptionNetworkData {
    private Object moduleName;
    private Object moduleId;
    private Object moduleFlag;
    private Object displayText;

    public Object getModuleName() {
        return moduleName;
    }

    public void setModuleName(Object moduleName) {
        this.moduleName = moduleName;
    }

    public Object getModuleId() {
        return moduleId;
    }

    public void setModuleId(Object moduleId) {
        this.moduleId = moduleId;
    }

    public Object getModuleFlag() {
        return moduleFlag;
    }

    public void setModuleFlag(Object moduleFlag) {
        this.moduleFlag = moduleFlag;
    }

    public Object getDisplayText() {
        return displayText;
    }

    public void setDisplayText(Object displayText) {
        this.displayText = displayText;
    }
}
