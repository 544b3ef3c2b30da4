/*
 * Gson-mapped result of a profile photo upload. Equality, hash and string form all cover the six
 * fields. getUrl exposes the value stored under the tmp_name key.
 */
package app.personalrecord;

import app.util.LayoutUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ProfilePhoto {
   @SerializedName("name")
   private String name;
   @SerializedName("type")
   private String type;
   @SerializedName("tmp_name")
   private String url;
   @SerializedName("error")
   private int error;
   @SerializedName("size")
   private int size;
   @SerializedName("file_type")
   private String fileType;

   public final String getUrl() {
      return this.url;
   }

   @Override
   public boolean equals(Object other) {
      // The same instance is equal at once. Another ProfilePhoto is equal only when all six fields
      // match, with null strings equal to null.
      if(this != other) {
         if(other instanceof ProfilePhoto) {
            ProfilePhoto photo = (ProfilePhoto)other;
            if(Intrinsics.areEqual(this.name, photo.name) && Intrinsics.areEqual(this.type, photo.type) && Intrinsics.areEqual(this.url, photo.url) && this.error == photo.error && this.size == photo.size && Intrinsics.areEqual(this.fileType, photo.fileType)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Combines the fields with multiplier 31 in the order name, type, url, error, size,
      // fileType. A null string contributes 0.
      String value = this.name;
      int emptyHash = 0;
      int hash;
      if(value != null) {
         hash = value.hashCode();
      } else {
         hash = 0;
      }

      int nameHash = hash * 31;
      String field = this.type;
      if(field != null) {
         hash = field.hashCode();
      } else {
         hash = 0;
      }

      field = this.url;
      int result;
      if(field != null) {
         result = field.hashCode();
      } else {
         result = 0;
      }

      // For example, with all strings null, error 1 and size 2, this gives (1 × 31) + 2 = 33. The
      // final result is then 0 + 33 × 31 = 1023.
      result = (this.error + ((result + (hash + nameHash) * 31) * 31)) * 31 + this.size;
      field = this.fileType;
      hash = emptyHash;
      if(field != null) {
         hash = field.hashCode();
      }

      return hash + result * 31;
   }

   @Override
   public String toString() {
      StringBuilder builder = LayoutUtils.newBuilder("ProfilePhoto(name=");
      builder.append(this.name);
      builder.append(", type=");
      builder.append(this.type);
      builder.append(", url=");
      builder.append(this.url);
      builder.append(", error=");
      builder.append(this.error);
      builder.append(", size=");
      builder.append(this.size);
      builder.append(", file_type=");
      return LayoutUtils.closeWithString(builder, this.fileType, ")");
   }
}
