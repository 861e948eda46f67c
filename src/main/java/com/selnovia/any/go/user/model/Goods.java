/*
 * Holds one goods record for lists, the detail page, the cart and orders. Many reply-specific
 * setters write into a shared field, so one field can be read under two names. setNowPrice and
 * setInventorySum each write two fields at once, and setNowPrice also reads category, so
 * setOriPrice has to run before it. The nested GoodsDetail2 and GoodsImage work the same way for
 * the skus and gallery lists. Strings start empty and lists start empty and non-null.
 */
package com.selnovia.any.go.user.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品. The parsers keep each reply attribute in one field: code in subtitle, brand in imageUrl,
 * ori_price in category, now_price in brand, buy_price in discount, buy_sum in quantity, status in
 * stock, sales_sum in status, inventory_sum in rating, s_lsum in commentCount, s_lsum_buy in
 * favoriteCount, s_ldate in description, e_ldate in shopName, deliver_time in detailUrl, img in
 * shareUrl, jkd in specs, xsm in videoUrl, bk in color. The cart parser uses the plain names for the
 * same fields.
 */
public class Goods implements Serializable {

	String id = "";
	String name = "";
	String subtitle = "";
	String imageUrl = "";
	String category = "";
	String brand = "";
	String discount = "";
	/**
	 * Starts at 1, so a record whose quantity is never set counts as one unit. setQuantity,
	 * setCount and setBuySum all overwrite it.
	 */
	int quantity = 1;
	int minOrder;
	int stock;
	int status;
	int rating;
	int commentCount;
	int favoriteCount;
	/**
	 * salesCount, level and sortIndex are written only by their own setters, and no reply-specific
	 * alias writes into them.
	 */
	int salesCount;
	int level;
	int sortIndex;
	String description = "";
	String shopName = "";
	String detailUrl = "";
	String shareUrl = "";
	String specs = "";
	String videoUrl = "";
	String color = "";
	String size = "";
	String material = "";
	String class1Name = "";
	String class2Name = "";
	String remark = "";
	String shipDate = "";
	String guarantee = "";
	String warehouse = "";
	String totalPrice = "";
	/**
	 * One flag serves both isChecked/setChecked and isOnSale/setOnSale, so marking a cart row
	 * changes what isOnSale reports, and the other way round.
	 */
	boolean checked;
	/**
	 * images, gallery, skus and filters are created here and have no setter, so callers fill them
	 * through their getters and they are never null.
	 */
	List<String> images = new ArrayList<String>();
	List<String> detailImages = new ArrayList<String>();
	List<GoodsImage> gallery = new ArrayList<GoodsImage>();
	List<GoodsDetail2> skus = new ArrayList<GoodsDetail2>();
	List<Filter> filters = new ArrayList<Filter>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setCode(String code) {
		this.subtitle = code;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setOriPrice(String oriPrice) {
		this.category = oriPrice;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * The cart's price: now_price, or ori_price (set before) when now_price is "-1" (no special
	 * price), is the unit price the cart sums as discount.
	 */
	public void setNowPrice(String nowPrice) {
		// getPrice later returns this raw value, including "-1".
		this.brand = nowPrice;
		// For example, with "99.00" already in category, "-1" gives a discount of "99.00" and
		// "79.00" gives "79.00". If setOriPrice has not run yet, category is still empty and so is
		// discount. A null nowPrice throws NullPointerException at equals, and a later setDiscount
		// replaces the result.
		this.discount = nowPrice.equals("-1") ? category : nowPrice;
	}

	public String getPrice() {
		return brand;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getCount() {
		return quantity;
	}

	public void setCount(int count) {
		this.quantity = count;
	}

	public void setBuySum(int buySum) {
		this.quantity = buySum;
	}

	public int getMinOrder() {
		return minOrder;
	}

	public void setMinOrder(int minOrder) {
		this.minOrder = minOrder;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	/** The cart's stock, read as stock (buy checks) and as rating (its quantity caps, as on the detail). */
	public void setInventorySum(int inventorySum) {
		// Both fields take the value, so a later setStock or setRating changes only one of them.
		// Call this first if another value is meant to stay.
		this.stock = inventorySum;
		this.rating = inventorySum;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Reads commentCount, the same field that setLimitSum and setCommentCount write.
	 */
	public int getLimitNum() {
		return commentCount;
	}

	public void setLimitSum(int limitSum) {
		this.commentCount = limitSum;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	/**
	 * Reads favoriteCount, which setLimitSumBuy and setFavoriteCount write.
	 */
	public int getBoughtNum() {
		return favoriteCount;
	}

	public void setLimitSumBuy(int limitSumBuy) {
		this.favoriteCount = limitSumBuy;
	}

	public int getSalesCount() {
		return salesCount;
	}

	public void setSalesCount(int salesCount) {
		this.salesCount = salesCount;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The date shares description with setDescription, and whichever runs last is what
	 * getDescription returns.
	 */
	public void setLimitStartDate(String date) {
		this.description = date;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * The end date shares shopName with setShopName, and the later call decides what getShopName
	 * returns.
	 */
	public void setLimitEndDate(String date) {
		this.shopName = date;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	/**
	 * The deliver time lands in detailUrl, so getDetailUrl returns this text.
	 */
	public void setDeliverTime(String deliverTime) {
		this.detailUrl = deliverTime;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * setImg shares shareUrl with setShareUrl, so getShareUrl returns the image string when this
	 * ran last.
	 */
	public void setImg(String img) {
		this.shareUrl = img;
	}

	public String getSpecs() {
		return specs;
	}

	public void setSpecs(String specs) {
		this.specs = specs;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * The class1 id is kept in size, and getSize reads it back.
	 */
	public void setClass1Id(String class1Id) {
		this.size = class1Id;
	}

	public String getMaterial() {
		return material;
	}

	/**
	 * The class2 id is kept in material, and getMaterial reads it back.
	 */
	public void setClass2Id(String class2Id) {
		this.material = class2Id;
	}

	public void setClass1Name(String class1Name) {
		this.class1Name = class1Name;
	}

	public void setClass2Name(String class2Name) {
		this.class2Name = class2Name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getShipDate() {
		return shipDate;
	}

	public void setShipDate(String shipDate) {
		this.shipDate = shipDate;
	}

	public String getGuarantee() {
		return guarantee;
	}

	public void setGuarantee(String guarantee) {
		this.guarantee = guarantee;
	}

	public String getWarehouse() {
		return warehouse;
	}

	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * Weight and total price share totalPrice, so setting one replaces the other.
	 */
	public String getWeight() {
		return totalPrice;
	}

	public void setWeight(String weight) {
		this.totalPrice = weight;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isOnSale() {
		return checked;
	}

	public void setOnSale(boolean onSale) {
		this.checked = onSale;
	}

	public List<String> getImages() {
		return images;
	}

	public List<String> getDetailImages() {
		return detailImages;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes by the caller show through
	 * getDetailImages. A null argument makes that getter return null.
	 */
	public void setDetailImages(List<String> detailImages) {
		this.detailImages = detailImages;
	}

	public List<GoodsImage> getGallery() {
		return gallery;
	}

	public List<GoodsDetail2> getSkus() {
		return skus;
	}

	public List<Filter> getFilters() {
		return filters;
	}

	/**
	 * 评价. OrderEvaluate fills the ratings and comment; GoodDetailParser keeps comment items in
	 * value (name), color (sum) and size (both joined).
	 */
	public static class GoodsDetail2 implements Serializable {
		/**
		 * Every string starts empty, so any getter read before its field was set returns "" rather
		 * than null.
		 */
		String title = "";
		String price = "";
		String imageUrl = "";
		String stock = "";
		String barcode = "";
		String sku = "";
		String remark = "";
		String value = "";
		String color = "";
		String size = "";

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		/**
		 * The three rating setters write imageUrl, stock and barcode, and setComment writes sku.
		 * For a record filled that way, getImageUrl, getStock, getBarcode and getSku return the
		 * ratings and the comment text.
		 */
		public void setGoodsRating(String rating) {
			this.imageUrl = rating;
		}

		public String getStock() {
			return stock;
		}

		public void setStock(String stock) {
			this.stock = stock;
		}

		public void setLogisticsRating(String rating) {
			this.stock = rating;
		}

		public String getBarcode() {
			return barcode;
		}

		public void setBarcode(String barcode) {
			this.barcode = barcode;
		}

		public void setServiceRating(String rating) {
			this.barcode = rating;
		}

		public String getSku() {
			return sku;
		}

		public void setComment(String comment) {
			this.sku = comment;
		}

		public String getRemark() {
			return remark;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public void setSize(String size) {
			this.size = size;
		}
	}

	/**
	 * 商品参数: id in url, name in caption, value in thumbnail.
	 */
	public static class GoodsImage implements Serializable {
		/**
		 * getUrl and getThumbnail read url and thumbnail directly, and no other setter writes into
		 * them.
		 */
		String url = "";
		String caption = "";
		String thumbnail = "";

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setCaption(String caption) {
			this.caption = caption;
		}

		public String getThumbnail() {
			return thumbnail;
		}

		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}
	}
}
