// Stand-in for Audience Network ads, which no registry here serves: a failed ad request.
package com.facebook.ads;

public class AdError {
}
