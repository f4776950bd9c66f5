package com.talnodex.activity;

/**
 * Object that {@link FranchiserAnalysisActivity} hands to its chart pages under the name "demo";
 * the pages call nothing on it.
 */
final class JsBridge {
    final FranchiserAnalysisActivity activity;

    JsBridge(FranchiserAnalysisActivity activity) {
        this.activity = activity;
    }
}
