package fr.zenberel.modules.common.config;

import fr.zenberel.modules.common.model.item.BaseItem;

/** The screen that shows an item: what {@link Config#showUi} opens. */
public final class DataModelUi {

    final BaseItem item;

    DataModelUi(BaseItem item) {
        this.item = item;
    }
}
