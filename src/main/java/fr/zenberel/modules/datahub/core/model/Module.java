package fr.zenberel.modules.datahub.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import fr.zenberel.modules.common.model.item.BaseItem;

/** Another module of the app, by its source id, shown as its widget. */
public class Module extends Item {

    private static final long serialVersionUID = 1L;

    private long moduleId;

    public long getModuleId() { return moduleId; }
    public void setModuleId(long moduleId) { this.moduleId = moduleId; }

    @JsonIgnore
    @Override
    public BaseItem getBaseItem() {
        return new BaseItem(BaseItem.Kind.MODULE, getName(), null, moduleId);
    }
}
