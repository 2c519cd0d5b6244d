// Stand-in for Audience Network ads, which no registry here serves: an ad.
package com.facebook.ads;

public interface Ad {
}
