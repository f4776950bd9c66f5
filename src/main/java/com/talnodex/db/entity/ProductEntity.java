/*
 * Mutable holder for one product record. Every field is a String, including price, level and
 * yes/no flags. Each has a plain getter and setter with no validation, conversion or defaults, so
 * values stay null until set.
 */
package com.talnodex.db.entity;

public class ProductEntity {

	/**
	 * 商品id
	 */
	private String id;
	/**
	 * 商品code
	 */
	private String code;
	
	private String name;
	
	/**
	 * 商品拼音
	 */
	private String name_py;
	/**
	 * 用户id 
	 */
	private String customer_code;
	/**
	 * 是否是最子级商品
	 */
	private String is_product;
	/**
	 * 商品级别
	 */
	private String levels;
	/**
	 * 商品价格
	 */
	private String supply_price;
	/**
	 * 商品分类
	 */
	private String parent_code;
	/**
	 * 商品是否存在销量
	 */
	private String is_sale;
	/**
	 * 增删改标示
	 */
	private String actionType;
	
	 /**
	  * Kept as raw text; nothing in this class parses or checks it, so any parsing happens in
	  * callers.
	  */
	 private String config_json;
		/**
		 * Accessor names are camelCase while fields use underscores, so bean-style tools see
		 * properties such as namePy and supplyPrice rather than the field names.
		 */
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getNamePy() {
			return name_py;
		}
		public void setNamePy(String name_py) {
			this.name_py = name_py;
		}
		public String getCustomerCode() {
			return customer_code;
		}
		public void setCustomerCode(String customer_code) {
			this.customer_code = customer_code;
		}
		public String getIsProduct() {
			return is_product;
		}
		public void setIsProduct(String is_product) {
			this.is_product = is_product;
		}
		public String getLevels() {
			return levels;
		}
		public void setLevels(String levels) {
			this.levels = levels;
		}
		/**
		 * Price arrives and leaves as a String, so callers must parse it themselves and handle
		 * null or non-numeric text.
		 */
		public String getSupplyPrice() {
			return supply_price;
		}
		public void setSupplyPrice(String supply_price) {
			this.supply_price = supply_price;
		}
		public String getParentCode() {
			return parent_code;
		}
		public void setParentCode(String parent_code) {
			this.parent_code = parent_code;
		}
		public String getIsSale() {
			return is_sale;
		}
		public void setIsSale(String is_sale) {
			this.is_sale = is_sale;
		}
		public String getActionType() {
			return actionType;
		}
		public void setActionType(String actionType) {
			this.actionType = actionType;
		}
		public String getConfigJson() {
			return config_json;
		}
		public void setConfigJson(String config_json) {
			this.config_json = config_json;
		}
	
	 
}
