package adunit;

// What a NativeAdViewBase hands its shown ad's events to.
public interface NativeAdObject {
}
