/**
 * Min and max bounds, defaulting to 0 and 10000, that clamp Cadreur's "dim" width and height.
 */
class Extrema {
  int dimMinX = 0;
  int dimMinY = 0;
  int dimMaxX = 10000;
  int dimMaxY = 10000;

  public Extrema() {
  }
}
