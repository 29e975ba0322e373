package fr.zenberel.modules.datahub.core.model;

/** An entry shown as an alert. */
public class Alert extends Rss {

    private static final long serialVersionUID = 1L;
}
