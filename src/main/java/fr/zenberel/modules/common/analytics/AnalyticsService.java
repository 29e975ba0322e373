package fr.zenberel.modules.common.analytics;

/** An analytics back end that {@link AnalyticsHelper} reports to. */
public interface AnalyticsService {
}
