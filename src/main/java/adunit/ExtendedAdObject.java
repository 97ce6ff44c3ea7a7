package adunit;

// What an ExtendedAdBase hands its shown ad's events to.
public interface ExtendedAdObject {
}
