/*
 * Serializable top-level visit report that groups a VisitSummary, a TrendPoint series of visit
 * percent, a customer visit breakdown, a percent ranking of VisitRankItem and a CustomerVisitRank
 * list that can be sorted by visit count.
 */
package com.talnodex.report.model;

import java.io.Serializable;
import java.util.List;

public class VisitReport implements Serializable {
	private static final long serialVersionUID = -2806210886601153591L;
	private VisitSummary summary;
	private List<TrendPoint> visitPercentTrend;
	private List<CustomerVisitItem> customerVisit;
	private List<VisitRankItem> visitPercentRank;
	private List<CustomerVisitRank> customerVisitRank;
	
	
	public VisitSummary getSummary() {
		return summary;
	}
	public List<TrendPoint> getVisitPercentTrend() {
		return visitPercentTrend;
	}
	public List<VisitRankItem> getVisitPercentRank() {
		return visitPercentRank;
	}
	public List<CustomerVisitItem> getCustomerVisit() {
		return customerVisit;
	}
	public List<CustomerVisitRank> getCustomerVisitRank() {
		return customerVisitRank;
	}
	
	

}
