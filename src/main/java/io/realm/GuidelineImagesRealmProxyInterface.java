/*
 * Declares the getter and setter pairs for the medium, small and large strings that
 * GuidelineImagesRealmProxy implements.
 */
package io.realm;

public interface GuidelineImagesRealmProxyInterface {
    public String realmGet$medium();
    public void realmSet$medium(String value);
    public String realmGet$small();
    public void realmSet$small(String value);
    public String realmGet$large();
    public void realmSet$large(String value);
}
