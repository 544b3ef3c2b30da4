/* Part of the school-server stand-in (see SchoolServer): the timetable of traditional study, and its pictures. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Base64;

import javax.imageio.ImageIO;

public final class RasporedServis {
    private RasporedServis() {
    }

    /**
     * The signed-in user's lessons in a month (data[params][0][godina], [mesec] from 1): each weekly lesson of
     * timetableLessons (Dan, ISO day of the week, 1 Monday; Od and Do, the times) on every such day of the month,
     * as {"Appointments":{"AppointmentData":[{"StartDateTime":"yyyy-MM-ddTHH:mm:ss",…}…]}} in date order.
     */
    public static JsonObject getRasporedNew(Call call) {
        JsonObject user = call.user();
        LocalDate first = LocalDate.of(Integer.parseInt(call.field("data[params][0][godina]")),
                Integer.parseInt(call.field("data[params][0][mesec]")), 1);
        JsonArray appointments = new JsonArray();
        for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
            for (JsonElement element : OnlineServiceServis.userItems("timetableLessons", user)) {
                JsonObject weekly = element.getAsJsonObject();
                if (weekly.get("Dan").getAsInt() == day.getDayOfWeek().getValue()) {
                    JsonObject lesson = weekly.deepCopy();
                    lesson.addProperty("StartDateTime", day + "T" + weekly.get("Od").getAsString() + ":00");
                    lesson.addProperty("EndDateTime", day + "T" + weekly.get("Do").getAsString() + ":00");
                    appointments.add(lesson);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("AppointmentData", appointments);
        JsonObject result = new JsonObject();
        result.add("Appointments", data);
        return result;
    }

    /**
     * The pictures of a lecturer (data[params][0][uidPredavaca]) and a place (uidLokacije): a small PNG in the
     * colour (Boja) that timetablePictures gives for that uid, as Base64; an unknown uid has none (null).
     */
    public static JsonObject getSlika(Call call) throws IOException {
        call.user();
        JsonObject result = new JsonObject();
        result.addProperty("lecturerImage", picture(call.field("data[params][0][uidPredavaca]")));
        result.addProperty("locationImage", picture(call.field("data[params][0][uidLokacije]")));
        return result;
    }

    private static String picture(String uid) throws IOException {
        JsonObject picture = Data.find("timetablePictures", "Uid", String.valueOf(uid));
        if (picture == null) {
            return null;
        }
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(picture.get("Boja").getAsString()).getRGB();
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
