/*
 * Draws customer markers on a MyMapView and switches between two display modes by zoom. Below 9.5,
 * each customer of the selected level code is an annotation with a callout. At 9.5 and above, each
 * city is a composite icon showing its customer count and name. refreshIcons is the entry point:
 * it redraws only when the zoom band changed since its last redraw, the level index changed, or
 * the data source for the current band reports changed data, and then it clears those flags. The
 * selected marker survives a redraw while its customer is still in the new list, and the Gallery
 * selection follows marker tags. The dictionary, data source, gallery and adapter setters must all
 * be called before refreshIcons.
 */
package com.talnodex.customer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextPaint;
import android.view.View;
import android.widget.Gallery;

import com.talnodex.StringResources;
import com.talnodex.customer.dao.BriefCustomerInfo;
import com.talnodex.customer.dao.CityCustomeNumber;
import com.talnodex.customer.dao.CityCustomerInfos;
import com.talnodex.customer.dao.CityCustomerNumbers;
import com.talnodex.customer.dao.DictInfo;
import com.talnodex.customer.dao.LocationOverlayItem;
import com.talnodex.log.Logger;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.ellaza.map.CalloutStyle;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Vector2D;
import com.ellaza.mapdal.WmrObject;
import com.ellaza.mapdal.WorldManager;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {
	private ArrayList<DictInfo> levelDicts;
	private ArrayList<DictInfo> typeDicts;
	private MyMapView mapView;
	private MapCallback callback;
	/**
	 * Markers shown in customer mode, in the same order as customers, so an item's tag equals its
	 * index here. City icons are not kept in this list.
	 */
	private List<LocationOverlayItem> overlayItems=new ArrayList<LocationOverlayItem>();
	private CityCustomerInfos customerInfos;
	private CityCustomerNumbers customerNumbers;
	private Gallery gallery;
	private CustomerGalleryAdapter customerAdapter;
	/**
	 * Index into levelDicts whose code chooses which customers or city counts refreshIcons loads.
	 * It must be a valid index by the time refreshIcons runs.
	 */
	private int levelIndex=0;
	private int threshold=569;

	private LocationOverlayItem selectedItem;
	private List<BriefCustomerInfo> customers;
	/**
	 * Set by setLevelIndex and cleared at the end of refreshIcons, forcing one redraw even when
	 * the band and the data are unchanged.
	 */
	private boolean needsRefresh=false;
	private Context context;
	/**
	 * The band drawn by the last refreshIcons. It starts as UNKNOWN, so the first call with a
	 * renderer counts as a band change.
	 */
	private MapLevel lastLevel=MapLevel.UNKNOWN;
	Bitmap defaultIcon;
	public PoiOverlay(Context context, Bitmap defaultIcon,MyMapView mapView){
		this.context=context;
		this.defaultIcon=defaultIcon;
		this.mapView=mapView;
	}
	public void setCustomerInfos(CityCustomerInfos customerInfos) {
		this.customerInfos = customerInfos;
	}
	public void setCustomerNumbers(CityCustomerNumbers customerNumbers) {
		this.customerNumbers = customerNumbers;
	}

	public void setGallery(Gallery gallery) {
		this.gallery = gallery;
	}
	public void setCustomerAdapter(CustomerGalleryAdapter customerAdapter) {
		this.customerAdapter = customerAdapter;
	}

	public void setCallback(MapCallback callback) {
		this.callback = callback;
	}
	public void setLevelDicts(ArrayList<DictInfo> levelDicts) {
		this.levelDicts = levelDicts;
	}
	public void setTypeDicts(ArrayList<DictInfo> typeDicts) {
		this.typeDicts=typeDicts;
	}

	/**
	 * 切换级别触发刷新地图事件
	 * @param levelIndex
	 */
	public void setLevelIndex(int levelIndex) {
		// Setting the same index again leaves the flag alone, so it causes no extra redraw.
		if(this.levelIndex!=levelIndex){
			needsRefresh=true;
		}
		this.levelIndex = levelIndex;
	}
	public int getLevelIndex() {
		return levelIndex;
	}
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}
	/**
	 * @param i overlayItem的tag
	 */
	public void focusItem(int i){
		// i is used directly as a list index, which matches the tag because showCustomers gives
		// the item at position i the tag i. An index outside the list throws.
		LocationOverlayItem item=overlayItems.get(i);
		Point point=item.getPosition();
		// An item without a position is neither centered nor selected, and selectedItem keeps its
		// old value.
		if (point != null) {
			mapView.getMapRenderer().beginAnimations();
			mapView.getMapRenderer().setWorldCenter(point);
			mapView.getMapRenderer().commitAnimations(500,0);
			item.setSelected(true);
			item.showCallout(true);
			selectedItem = item;
		}
	}
	public List<LocationOverlayItem> getOverlayItems() {
		return overlayItems;
	}
	public List<BriefCustomerInfo> getCustomers() {
		return customers;
	}

	/**
	 * Rebuilds the customer markers. removeOverlays drops the old ones, keeping the selected one
	 * if its customer is still listed. Then one annotation is added per customer, with a title, a
	 * level subtitle and a tag equal to its list index.
	 */
	private void showCustomers(List<BriefCustomerInfo> customers) {
		if (mapView==null||mapView.getMapRenderer()==null||customers==null) {
			return;
		}
		this.customers=customers;
		removeOverlays(customers);
		Vector2D v=new Vector2D(0.5f, 0.82f);
		for (int i=0; i<customers.size(); i++) {
			BriefCustomerInfo customerInfo=customers.get(i);
			LocationOverlayItem ovlItem = null;
			//添加原来的标注
			if (selectedItem!=null&&customerInfo.equals(selectedItem.getInfo())) {
				ovlItem = selectedItem;
			}else {
				ovlItem = new LocationOverlayItem(2,customerInfo.latlonPoint, i, v,defaultIcon);
			}
			overlayItems.add(ovlItem);
			ovlItem.setInfo(customerInfo);
			ovlItem.setClickable(true);
			ovlItem.setSelected(true);
			ovlItem.setTitle(customerTitle(customerInfo));
			ovlItem.setSubtitle(customerSubtitle(customerInfo, ovlItem));
			ovlItem.setTag(i);
			CalloutStyle calloutStyle=ovlItem.getCalloutStyle();
			calloutStyle.anchor.set(0.5f, 0f);
			calloutStyle.leftIcon=0;
			calloutStyle.rightIcon=0;
			calloutStyle.subtitleSize=12;
			calloutStyle.titleSize=12;
			ovlItem.setCalloutStyle(calloutStyle);
			mapView.getMapRenderer().addAnnotation(ovlItem);
		}
		// refreshIcons calls this only with a non-empty list, so the modulo below never divides by
		// zero.
		final int imageCount=customers.size();
		customerAdapter.setCustomers(customers);
		if (selectedItem!=null) {
			// start from the middle of the looping gallery
			int id = 1073741823 - 1073741823 % imageCount + selectedItem.getTag();
			gallery.setSelection(id);
		}else {
			// With no surviving selection, the gallery stays hidden until updateGallery shows it.
			gallery.setVisibility(View.GONE);
		}
	}

	/**
	 * Re-syncs the adapter with the current customers and selects the entry for tag. customers
	 * must be non-null, so showCustomers must have run first.
	 */
	public void updateGallery(int tag) {
		final int imageCount=getCustomers().size();
		customerAdapter.setCustomers(getCustomers());
		if (imageCount != 0) {
			gallery.setVisibility(View.VISIBLE);
			// The zero case is handled first, which also keeps the modulo from dividing by zero. A
			// single entry is selected at 0; two or more use the same arithmetic as showCustomers.
			if (imageCount == 1) {
				gallery.setSelection(0);
			} else {
				int id = 1073741823 - 1073741823 % imageCount + tag;
				gallery.setSelection(id);
			}
		}else {
			gallery.setVisibility(View.GONE);
		}
	}
	public MapLevel getMapLevel(){
		MapRenderer renderer=mapView.getMapRenderer();
		if(renderer==null)
			return MapLevel.UNKNOWN;
		float level=renderer.getZoomLevel();
		// Only zoom strictly below 9.5 is QUXIAN, so exactly 9.5 is CITY. Float.compare ranks NaN
		// above every number, so a NaN zoom also gives CITY.
		if(Float.compare(level, 9.5f)<0){
			return MapLevel.QUXIAN;
		}
		return MapLevel.CITY;
	}
	public boolean isQuxianLevel(){
		return getMapLevel()==MapLevel.QUXIAN;
	}
	public boolean isCityLevel(){
		return getMapLevel()==MapLevel.CITY;
	}
	private boolean levelChanged(){
		MapLevel currentLevel=getMapLevel();
		// This logs on every call, and needsRefresh calls it each time refreshIcons runs.
		Logger.info("PoiOverlay","showIconMapLevelChanged:Level="+currentLevel.toString());
		return currentLevel!=lastLevel;
	}

	private boolean needsRefresh(){
		boolean shouldRefresh;
		boolean levelChanged=levelChanged();
		// With no band change and no pending index change, only the current band's data source
		// decides. In UNKNOWN nothing is redrawn.
		if(!levelChanged&&!needsRefresh){
			if(getMapLevel()==MapLevel.QUXIAN){
				shouldRefresh= customerInfos.isDataChanged();
			}else if(getMapLevel()==MapLevel.CITY){
				shouldRefresh=customerNumbers.isDataChanged();
			}else
				shouldRefresh=false;
		}else{
			shouldRefresh=true;
		}
		return shouldRefresh;
	}
	/**
	 * 用来处理mapevent时候的刷洗
	 */
	public void refreshIcons() {
		if(!needsRefresh()){
			return;
		}
		Logger.info("PoiOverlay", "refrsh icons");
		// Both bands look up their data by the code of the current level entry.
		String code = levelDicts.get(levelIndex).getCode();
		if (getMapLevel()==MapLevel.QUXIAN) {
			List<BriefCustomerInfo> list= customerInfos.getBriefCustomerInfo(code);
			if (list!=null&&list.size()>0) {
				Logger.info("PoiOverlay","refreshIconsIfNesessary:显示具体客户");
				showCustomers(list);
			}else {
				clearOverlays();
			}
			// Only this source's flag is reset. A later band switch redraws anyway through the
			// lastLevel comparison.
			customerInfos.setDataChanged(false);
			lastLevel=MapLevel.QUXIAN;
		}else if(getMapLevel()==MapLevel.CITY){
			Logger.info("PoiOverlay","refreshIconsIfNesessary:城市级别");
			List<CityCustomeNumber> list = customerNumbers.getCityCustomeNumberList(code);
			if (list==null) {
				Logger.info("PoiOverlay","refreshIconsIfNesessary:list为null");
			}else {
				Logger.info("PoiOverlay","refreshIconsIfNesessary:list"+list.toString());
			}
			if (list!=null&&list.size()>0) {
				Logger.info("PoiOverlay","refreshIconsIfNesessary:显示客户数");
				showCityNumbers(list);
			}else {
				clearOverlays();
			}
			// City mode never shows the customer gallery.
			gallery.setVisibility(View.GONE);
			customerNumbers.setDataChanged(false);
			lastLevel=MapLevel.CITY;
		}else{
			// Reached only when there is no renderer. clearOverlays handles that case, and
			// lastLevel is not updated.
			Logger.info("PoiOverlay","refreshIconsIfNesessary:清除图标");
			gallery.setVisibility(View.GONE);
			clearOverlays();
		}
		// Consumes any pending index change from setLevelIndex.
		needsRefresh=false;

	}

	/**
	 * Returns true when nothing is selected or no entry in newItems equals the selected customer
	 * by equals. It stops at the first match.
	 */
	private boolean isSelectedMissing(List<BriefCustomerInfo> newItems){//判断selectedItem是否应该删除
		boolean missing=true;
		if(selectedItem==null){
			missing=true;
		}else{
			for(BriefCustomerInfo item:newItems){
				if(item.equals(selectedItem.getInfo())){
					missing=false;
					break ;
				}
			}
		}
		return missing;
	}
	/**
	 * Removes every annotation and icon overlay and drops the selection, so the next showCustomers
	 * hides the gallery.
	 */
	private void clearOverlays() {
		MapRenderer renderer=mapView.getMapRenderer();
		if(renderer!=null){
			renderer.removeAllAnnotations();
			renderer.removeAllOverlays();
		}
		overlayItems.clear();
		selectedItem=null;
		customerAdapter.setCustomers(null);
		gallery.setVisibility(View.GONE);
	}
	/**
	 * Removes each tracked annotation except the selected one while its customer remains in
	 * newItems, then removes all icon overlays, which are the city icons. The renderer must be
	 * non-null; showCustomers checks this before calling.
	 */
	private void removeOverlays(List<BriefCustomerInfo> newItems) {
		MapRenderer renderer = mapView.getMapRenderer();
		for (LocationOverlayItem item : overlayItems) {
			if (selectedItem == item){
				if(isSelectedMissing(newItems)){//selectedItem已经没了，需要删除
					renderer.removeAnnotation(item);
					selectedItem=null;
				}
			} else
				renderer.removeAnnotation(item);
		}
		overlayItems.clear();
		renderer.removeAllOverlays();
	}
	private String customerTitle(BriefCustomerInfo info) {
		String title = "";
		if (info == null)
			return title;
		title = info.name;
		if (title == null)
			return "";
		// Names over 30 characters become their first 27 plus "...", for exactly 30. For example,
		// a 35-character name gives 27 + 3 = 30.
		if (title.length() > 30)
			title = title.substring(0, 27) + "...";
		return title;
	}

	private String customerSubtitle(BriefCustomerInfo info,
			LocationOverlayItem ovlItem) {
		String subtitle = "";
		if (info != null) {
			String levelText = levelText(info.levelCode);
			// Level names over 8 characters are cut to 8 plus "...", and the shortened text is
			// also written back to info.levelText.
			if (levelText.length() > 8) {
				levelText = levelText.substring(0, 8) + "...";
			}
			info.levelText = levelText;
			subtitle =StringResources.getString(R.string.dengji_) + levelText;
		}
		return subtitle;
	}
	/**
	 * Linear search for the first entry whose code equals levelCode. Null codes are skipped, and a
	 * null levelCode never matches. With no match, the R.string.weifenji text is used.
	 */
	private String levelText(String levelCode) {
		String depText=null;
		for (int i = 0; i < levelDicts.size(); i++) {
			if (levelDicts.get(i).getCode() != null
					&& levelDicts.get(i).getCode().equals(levelCode)) {
				depText=levelDicts.get(i).getText();
				break;
			}
		}
		if(depText==null)
			depText=StringResources.getString(R.string.weifenji);
		return depText;
	}
	private void showCityNumbers(List<CityCustomeNumber> list){
		// City icons replace everything, including customer markers and the selection.
		clearOverlays();
		addCityOverlays(list);
	}
	public void addCityOverlays(List<CityCustomeNumber> list) {
		for(CityCustomeNumber number:list){
			Bitmap numberIconBmp=createNumberIcon(number.num,number.cityName);
			IconOverlay overlay=new IconOverlay(numberIconBmp, true);
			overlay.setPosition(number.latlon);
			overlay.setClickable(true);
			Logger.info("PoiOverlay", StringResources.getString(R.string.tianjiaicon_)+number.toString());
			mapView.getMapRenderer().addOverlay(overlay);
		}
		// The map view is told to redisplay once, after all icons are added.
		mapView.onNeedsDisplay();
	}
	private Bitmap createCircleIcon(){
		// A square bitmap 45dp wide holding a partly transparent filled circle that touches all
		// four edges.
		int width=DensityUtil2.dip2px(context, 45F);
		Bitmap bmp=Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bmp);
		Paint circle=new Paint();
		circle.setAntiAlias(true);
		circle.setColor(Color.parseColor("#cce15151"));
		canvas.drawCircle(width/2f, width/2f, width/2f, circle);
		return bmp;
	}
	private void drawNumber(Bitmap bmp,String num){
		Canvas canvas=new Canvas(bmp);
		TextPaint textPaint=new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);
		textPaint.setTextSize(38f);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.WHITE);
		int x=canvas.getWidth()/2;
		// Centers the text vertically. ascent is negative, so subtracting half of (descent +
		// ascent) moves the baseline below the middle. For example, with height 90, ascent -28 and
		// descent 8, the baseline is 45 - (-20 / 2) = 55.
		int y=(int) (canvas.getHeight()/2-(textPaint.descent()+textPaint.ascent())/2f);
		canvas.drawText(String.valueOf(num), x, y, textPaint);
	}
	private Bitmap createLabelBitmap(String name){
		TextPaint textPaint=new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);
		textPaint.setTextSize(30f);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.WHITE);
		// Adds 20 px to the measured text width as side padding. The height spans the font's top
		// to bottom so no glyph is clipped.
		float width=textPaint.measureText(name)+20;
		Paint.FontMetrics fontMetrics=textPaint.getFontMetrics();
		float height=fontMetrics.bottom-fontMetrics.top;
		Bitmap bmp=Bitmap.createBitmap((int)width,(int)height, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bmp);
		Paint backGround=new Paint();
		backGround.setAntiAlias(true);
		backGround.setColor(Color.parseColor("#cc836f6f"));
		canvas.drawRect(0, 0, width, height, backGround);
		canvas.drawText(name, (int)(width/2),(int)(height/2-(textPaint.descent()+textPaint.ascent())/2f), textPaint);
		return bmp;
	}
	/**
	 * Stacks the number circle over the city label, both centered in a bitmap as wide as the wider
	 * of the two. The label starts 1 px below the circle, and 2dp of extra height is added below
	 * it.
	 */
	private Bitmap createNumberIcon(String num,String cityName){
		Bitmap circleBmp=createCircleIcon();
		drawNumber(circleBmp,num);
		Bitmap labelBmp=createLabelBitmap(cityName);
		float bitmapWidth=Math.max(circleBmp.getWidth(), labelBmp.getWidth());
		Bitmap resultBmp=Bitmap.createBitmap((int)bitmapWidth, (int)(circleBmp.getHeight()+1f+labelBmp.getHeight()+DensityUtil2.dip2px(context, 2F)), Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(resultBmp);
		Paint paint=new Paint();
		canvas.drawBitmap(circleBmp, (bitmapWidth-circleBmp.getWidth())/2f, 0, paint);
		canvas.drawBitmap(labelBmp, (bitmapWidth-labelBmp.getWidth())/2f, 1f+(circleBmp.getHeight()+0), paint);
		// The intermediate bitmaps are recycled after being drawn into resultBmp, which is the
		// only one returned.
		circleBmp.recycle();
		labelBmp.recycle();
		return resultBmp;
	}
	/**
	 * Null and non-numeric ids are ignored. "0" centers on the world root at zoom 9.5, which
	 * getMapLevel reports as CITY. Any other id is looked up as a WmrObject and shown through
	 * moveMapTo.
	 */
	public void moveMapToCity(String id){
		if(id!=null){
			Logger.info("PoiOverlay", "moveMapToCity:"+id);
			if(id.equals("0")){
				WmrObject root=new WmrObject(WorldManager.getInstance().getRoot());
				Point pos=root.pos;
				mapView.animateMapTo(9.5f, pos);
			}else{
				int iid;
				try {
					iid=Integer.valueOf(id);
				} catch (NumberFormatException e) {
					return ;
				}
				WmrObject object=new WmrObject(iid);
				Point pos=object.pos;
				if(pos!=null){
					moveMapTo(pos);
				}
			}
			
		}
		
	}
	public void moveMapTo(Point point){
		if(point!=null){
			// Zoom 7.0 is below 9.5, so the next refreshIcons sees the QUXIAN band.
			mapView.animateMapTo(7.0f, point);
		}
	}

}
