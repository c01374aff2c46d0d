/*
 * Mutable holder for one ad's parsed response, with a getter and setter for each field except
 * scale, and a toString for logging. Values are stored as given; none of the setters checks ranges
 * or nulls, so callers must validate sizes, refresh and URLs themselves.
 */
package unnamed;

public final class AdResponse {

	private AdType type;
	private int bannerWidth;
	private int bannerHeight;
	private String text;
	private String imageUrl;
	private ClickTarget clickType;
	private String clickUrl;
	private int refresh;
	/**
	 * Write-only here: there is no getter, so its value is visible only through toString.
	 */
	private boolean scale;
	private boolean skipPreflight;

	public final AdType getType() {
		return type;
	}

	public final void setType(AdType type) {
		this.type = type;
	}

	public final int getBannerWidth() {
		return bannerWidth;
	}

	public final void setBannerWidth(int bannerWidth) {
		this.bannerWidth = bannerWidth;
	}

	public final int getBannerHeight() {
		return bannerHeight;
	}

	public final void setBannerHeight(int bannerHeight) {
		this.bannerHeight = bannerHeight;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final ClickTarget getClickType() {
		return clickType;
	}

	public final void setClickType(ClickTarget clickType) {
		this.clickType = clickType;
	}

	public final String getClickUrl() {
		return clickUrl;
	}

	public final void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public final int getRefresh() {
		return refresh;
	}

	public final void setRefresh(int refresh) {
		this.refresh = refresh;
	}

	public final void setScale(boolean scale) {
		this.scale = scale;
	}
	
	public final boolean isSkipPreflight() {
		return skipPreflight;
	}

	public final void setSkipPreflight(boolean skipPreflight) {
		this.skipPreflight = skipPreflight;
	}

	@Override
	public final String toString() {
		// String concatenation prints any null field as "null", so this never throws. The urlType
		// entry always prints null because no field backs it; anything reading this text should
		// not expect it to vary.
		return "Response [refresh=" + refresh + ", type=" + type
				+ ", bannerWidth=" + bannerWidth + ", bannerHeight="
				+ bannerHeight + ", text=" + text + ", imageUrl=" + imageUrl
				+ ", clickType=" + clickType + ", clickUrl=" + clickUrl
				+ ", urlType=" + null + ", scale=" + scale
				+ ", skipPreflight=" + skipPreflight + "]";
	}
}
