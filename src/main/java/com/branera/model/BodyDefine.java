/*
 * Holds one physics body's settings together with how it is drawn: texture, text with alignment,
 * font colour and id, and particle effect. Two definitions with the same name compare equal
 * whatever their other fields, so a hash set or map keeps at most one per name. cpy gives an
 * independent copy that can be edited without touching this one. Fields are package-private, so
 * classes in this package may set them without the setters.
 */
package com.branera.model;

/**
 * Body definition mirroring Box2D's BodyDef; field names are the JSON keys. Defaults are
 * dynamic, active, awake, allowed to sleep and fully affected by gravity. Equality and hash use
 * only the name.
 */
public class BodyDefine {
	/**
	 * The only field that equals and hashCode read; it may be null.
	 */
	String name;
	float position_x;
	float position_y;
	float angle;
	MyBodyType type = MyBodyType.MyDynamicBody;
	boolean active = true;
	boolean allowSleep = true;
	boolean awake = true;
	boolean bullet;
	boolean fixedRotation;
	/**
	 * Box2D multiplies gravity by this factor, so the default of 1 applies it unscaled and 0 would
	 * cancel it.
	 */
	float gravityScale = 1;
	float angularDamping;
	float angularVelocity;
	float linearDamping;
	float linearVelocity_x;
	float linearVelocity_y;
	String texture;
	String text;
	MyTextAlign textAlign = MyTextAlign.Align_left;
	/**
	 * Null unless set; nothing here fills in a default colour.
	 */
	MyColor fontColor;
	String fontId;
	String particle;
	boolean rotateWithVelocity;

	public BodyDefine() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getPosition_x() {
		return position_x;
	}

	public void setPosition_x(float position_x) {
		this.position_x = position_x;
	}

	public float getPosition_y() {
		return position_y;
	}

	public void setPosition_y(float position_y) {
		this.position_y = position_y;
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public MyBodyType getType() {
		return type;
	}

	public void setType(MyBodyType type) {
		this.type = type;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isAllowSleep() {
		return allowSleep;
	}

	public void setAllowSleep(boolean allowSleep) {
		this.allowSleep = allowSleep;
	}

	public boolean isAwake() {
		return awake;
	}

	public void setAwake(boolean awake) {
		this.awake = awake;
	}

	public boolean isBullet() {
		return bullet;
	}

	public void setBullet(boolean bullet) {
		this.bullet = bullet;
	}

	public boolean isFixedRotation() {
		return fixedRotation;
	}

	public void setFixedRotation(boolean fixedRotation) {
		this.fixedRotation = fixedRotation;
	}

	public float getGravityScale() {
		return gravityScale;
	}

	public void setGravityScale(float gravityScale) {
		this.gravityScale = gravityScale;
	}

	public float getAngularDamping() {
		return angularDamping;
	}

	public void setAngularDamping(float angularDamping) {
		this.angularDamping = angularDamping;
	}

	public float getAngularVelocity() {
		return angularVelocity;
	}

	public void setAngularVelocity(float angularVelocity) {
		this.angularVelocity = angularVelocity;
	}

	public float getLinearDamping() {
		return linearDamping;
	}

	public void setLinearDamping(float linearDamping) {
		this.linearDamping = linearDamping;
	}

	public float getLinearVelocity_x() {
		return linearVelocity_x;
	}

	public void setLinearVelocity_x(float linearVelocity_x) {
		this.linearVelocity_x = linearVelocity_x;
	}

	public float getLinearVelocity_y() {
		return linearVelocity_y;
	}

	public void setLinearVelocity_y(float linearVelocity_y) {
		this.linearVelocity_y = linearVelocity_y;
	}

	public String getTexture() {
		return texture;
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}

	public String getText() {
		return text;
	}

	public MyTextAlign getTextAlign() {
		return textAlign;
	}

	public MyColor getFontColor() {
		return fontColor;
	}

	public void setFontColor(MyColor fontColor) {
		this.fontColor = fontColor;
	}

	public String getFontId() {
		return fontId;
	}

	public String getParticle() {
		return particle;
	}

	public boolean isRotateWithVelocity() {
		return rotateWithVelocity;
	}

	/**
	 * Deep copy: the font colour is copied into a new MyColor, so changing it on the copy leaves
	 * this definition unchanged.
	 */
	public BodyDefine cpy() {
		BodyDefine obj = new BodyDefine();
		// Strings and enum constants are immutable, so sharing them with the copy is enough; only
		// the colour needs a new object.
		obj.name = name;
		obj.position_x = position_x;
		obj.position_y = position_y;
		obj.angle = angle;
		obj.type = type;
		obj.active = active;
		obj.allowSleep = allowSleep;
		obj.awake = awake;
		obj.bullet = bullet;
		obj.fixedRotation = fixedRotation;
		obj.gravityScale = gravityScale;
		obj.angularDamping = angularDamping;
		obj.angularVelocity = angularVelocity;
		obj.linearDamping = linearDamping;
		obj.linearVelocity_x = linearVelocity_x;
		obj.linearVelocity_y = linearVelocity_y;
		obj.texture = texture;
		obj.text = text;
		obj.textAlign = textAlign;
		// A null colour stays null on the copy instead of becoming a new MyColor.
		if (fontColor != null) {
			obj.fontColor = new MyColor(fontColor.r, fontColor.g, fontColor.b, fontColor.a);
		}
		obj.fontId = fontId;
		obj.particle = particle;
		obj.rotateWithVelocity = rotateWithVelocity;
		return obj;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null name adds 0, so it hashes to 31; the name "a" gives 31 + 97 = 128.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// BodyDefine with the same name, and equals stays symmetric.
		if (getClass() != obj.getClass())
			return false;
		BodyDefine other = (BodyDefine) obj;
		// Two null names are equal; a null name never equals a set one.
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Shows only name, position and type, not the drawing or motion settings.
		return "BodyDefine [name=" + name + ", position_x=" + position_x + ", position_y=" + position_y + ", type="
				+ type + "]";
	}

}
