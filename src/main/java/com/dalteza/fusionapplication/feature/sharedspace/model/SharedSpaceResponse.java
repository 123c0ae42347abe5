/*
 * Gson model of the spaces list response, holding the spaces and the feature list. It maps every
 * space to a browse item through SharedSpace.mapToBrowseSpaceItem.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model;

import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceItem;
import com.dalteza.fusionapplication.feature.sharedspace.browsespaces.BrowseSpaceItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SharedSpaceResponse implements Serializable {

  @SerializedName("spaces")
  public List<SharedSpace> spaces;
  @SerializedName("features")
  public List<SharedSpaceFeature> features;

  public List<BrowseSpaceItem> mapToBrowseSpaceItem(String periodLabel) {
    List<BrowseSpaceItem> spacesItems = new ArrayList<>();
    for (SharedSpace space : spaces) {
      // Each item is created as a BookSpaceItem, though the list holds them as BrowseSpaceItem.
      BrowseSpaceItem spaceItem = new BookSpaceItem();
      spacesItems.add(space.mapToBrowseSpaceItem(spaceItem, periodLabel));
    }
    return spacesItems;
  }

  /**
   * Takes no id and returns the first space, so spaces must be non-empty.
   */
  public SharedSpace getSharedSpaceWithId() { return this.spaces.get(0); }
}
