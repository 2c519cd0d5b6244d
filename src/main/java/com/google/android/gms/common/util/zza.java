package com.google.android.gms.common.util;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/** @deprecated */
@Deprecated
public final class zza<E> extends AbstractSet<E> {

   private final ArrayMap<E, E> zzaJC;

   public zza() {
      zzaJC = new ArrayMap<>();
   }

   public zza(int initialCapacity) {
      zzaJC = new ArrayMap<>(initialCapacity);
   }

   public final boolean add(E element) {
      // A present element leaves the map unchanged and returns false, as the Set contract
      // requires.
      if (zzaJC.indexOfKey(element) >= 0) {
         return false;
      }
      // Each element is stored as both key and value.
      zzaJC.put(element, element);
      return true;
   }

   public final boolean addAll(Collection<? extends E> collection) {
      if (collection instanceof zza) {
         zza other = (zza)collection;
         int i = size();
         // The result comes from comparing sizes, so it is true only when at least one new element
         // was added.
         zzaJC.putAll((SimpleArrayMap<E, E>) other.zzaJC);
         return size() > i;
      }
      // Other collection types go through AbstractSet, which adds one element at a time.
      return super.addAll(collection);
   }

   public final void clear() {
      zzaJC.clear();
   }

   public final boolean contains(Object object) {
      return zzaJC.indexOfKey(object) >= 0;
   }

   public final Iterator<E> iterator() {
      return zzaJC.keySet().iterator();
   }

   public final boolean remove(Object object) {
      if (zzaJC.indexOfKey(object) < 0) {
         return false;
      }
      zzaJC.remove(object);
      return true;
   }

   public final int size() {
      return zzaJC.size();
   }
}
