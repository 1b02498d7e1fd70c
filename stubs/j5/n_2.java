// Stand-in for Google Mobile Ads' client that native ad loaders are built on.
package j5;

public final class n_2 {
}
