package fr.zenberel.modules.weather.core.model;

/** The part of a day a forecast is for. */
public enum PeriodType {
    DAY
}
