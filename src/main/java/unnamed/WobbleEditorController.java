/*
 * Applies editing commands to a WobbleWorld: adding, selecting and removing wobbles, setting scale
 * on one wobble or all of them, and loading a new background image. It owns the
 * EditorTouchController for the same view and hands it each new world passed to setWorld.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.dravadex.android.wobble.edit.EditorView;
import com.dravadex.android.wobble.model.Wobble;
import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble.view.WorldView;

import java.io.FileNotFoundException;
import java.lang.reflect.Field;

/**
 * The editor controller, handles interaction between
 * wobbles and other editing of the world.
 */
public final class WobbleEditorController
{
    private FloatPair centerPoint;
    private FloatPair sizePoint;

    private EditorTouchController touchController;

    WobbleWorld world;
    private Context context;
    public WorldView worldView;

    public WobbleEditorController(Context context, WobbleWorld world, EditorView worldView)
    {
        centerPoint = new FloatPair();
        sizePoint = new FloatPair();
        this.world = world;
        this.context = context;
        this.worldView = (WorldView) worldView;
        // Built last because the touch controller copies this controller's world in its own
        // constructor.
        this.touchController = new EditorTouchController(context, this, worldView);
    }

    public WobbleEditorController()
    {
    }

    public static int getSdkVersion()
    {
        // Reads SDK_INT by reflection and falls back to parsing the older Build.VERSION.SDK string
        // when the field cannot be read.
        int sdkInt = 0;
        try {
            Field f = Build.VERSION.class.getField("SDK_INT");
            sdkInt = f.getInt(null);
        }
        catch (SecurityException x) {
            sdkInt = Integer.parseInt(Build.VERSION.SDK);
        }
        catch (NoSuchFieldException x) {
            sdkInt = Integer.parseInt(Build.VERSION.SDK);
        }
        catch (IllegalArgumentException x) {
            sdkInt = Integer.parseInt(Build.VERSION.SDK);
        }
        catch (IllegalAccessException x) {
            sdkInt = Integer.parseInt(Build.VERSION.SDK);
        }
        return sdkInt;
    }

    public void setWorld(WobbleWorld wobbleWorld)
    {
        this.world = wobbleWorld;
        this.touchController.setWorld(wobbleWorld);
    }

    public void createWobble()
    {
        Wobble wobble = new Wobble();
        wobble.alpha = world.zoom;

        Wobble lastNewWobble = world.getTopWobble();

        // The same view point (80, 80) is mapped twice: inversePoint gives the default size, and
        // transformPoint, in place, gives the centre.
        centerPoint.set(80, 80);
        worldView.inversePoint(centerPoint, sizePoint);
        worldView.transformPoint(centerPoint, centerPoint);

        // A new wobble copies the top wobble's size when one exists. It is then clamped into the
        // crop rectangle before it is added and selected.
        if(lastNewWobble == null)
            wobble.setCenterAndSize(centerPoint.x, centerPoint.y, sizePoint.x, sizePoint.y);
        else
            wobble.setCenterAndSize(centerPoint.x, centerPoint.y, lastNewWobble.size.x, lastNewWobble.size.y);
        wobble.clampToRect(world.cropRect);
        world.addWobble(wobble);
        world.setSelected(wobble);
    }

    /**
     * Reads the platform's static field by reflection. Where the field is absent, getField throws
     * NoSuchFieldException.
     */
    public static String getDropboxService() throws IllegalAccessException, NoSuchFieldException
    {
        // returns Context.DROPBOX_SERVICE
        Field fld = Context.class.getField("DROPBOX_SERVICE");
        if(fld != null){
            return (String) fld.get(null);
        }else{
            return null;
        }
    }

    public void removeSelected()
    {
        if(world.selected != null)
            world.removeWobble(world.selected);
    }

    /**
     * Only sets the world's selection to the given wobble, or clears it on null. DragTouchHandler
     * calls this on every hit test.
     */
    public void removeWobble(Wobble wobble)
    {
        world.setSelected(wobble);
    }

    public void dispose()
    {
        context = null;
        touchController.detach();
    }

    /**
     * With onWorld, the world zoom and every wobble's alpha take the value. Otherwise only the
     * selected wobble changes, and nothing happens when none is selected.
     */
    public void setWobbleScale(float value, boolean onWorld)
    {
        if(onWorld)
        {
            world.zoom = value;
            for(Object w : world.wobbles)
            {
                ((Wobble) w).alpha = value;
            }
        }
        else if(world.selected != null)
        {
            world.selected.alpha = value;
        }
    }

    public float getWorldScale()
    {
        return world.zoom;
    }

    public float getCurrentScale()
    {
        return world.selected == null ? world.zoom : world.selected.alpha;
    }

    public void loadImage(Uri uri)
    {
        Bitmap bitmap = null;
        try {

            bitmap = BitmapDecoder.decode(context.getContentResolver(), uri);

        }catch(FileNotFoundException e){
            // A missing file shows a toast and leaves the world untouched, because bitmap stays
            // null.
            Toast.makeText(context, com.dravadex.android.wobble2.R.string.error_loading_image, Toast.LENGTH_LONG).show();
        }

        if(bitmap != null)
        {
            // Existing wobbles are cleared before the new bitmap is set. outputUri is recorded
            // only after a successful decode.
            world.clearWobbles();
            world.setBitmap(bitmap, null);
            world.outputUri = uri;
        }
    }
}
