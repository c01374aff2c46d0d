/*
 * Plain holder of three vertex references, which are final and set once by the constructor.
 */
package unnamed;

/**
 * One mesh triangle, by its three corners.
 */
final class Triangle {
    final Vertex first;
    final Vertex second;
    final Vertex third;

    Triangle(Vertex first, Vertex second, Vertex third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
