/*
 * Draws a textured 3D compass with the OpenGL ES 1.x fixed-function pipeline inside a translucent
 * GLSurfaceView. The inner renderer's constructor builds every mesh on the CPU once: a dial made
 * of rings and discs around the Y axis, plus a needle. Each mesh gets positions, texture
 * coordinates and per-face normals, all wrapped in direct buffers. onSurfaceCreated then loads two
 * textures and onSurfaceChanged sets a square viewport and a camera above the model. Each
 * onDrawFrame reads the public angle fields and the values the setters store, so it turns the
 * needle or the dial and swaps the dial image when asked.
 */
package com.zq.calendar.compass.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.zq.calendar.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GLSurfaceView that owns its renderer and hands it state through fields. Callers write angleX,
 * angleY and angleZ and call the setters, and the render thread reads these values on its next
 * frame.
 */
public class CompassView3D extends GLSurfaceView {

    /**
     * Segment count for every ring and disc: 360 / 72 gives 5 degrees per segment. drawCap's 12 *
     * 18 (216 = 72 * 3 vertices) and drawWall's 12 * 36 (432 = 72 * 6 vertices) are written out by
     * hand, so changing this value needs those counts changed to match.
     */
    private static final int NUM_OF_SIDE = 72;

    /**
     * Each mesh has three parallel buffers: fbVtx* holds xyz per vertex, fbTex* holds uv per
     * vertex and fbNorm* holds xyz normals. The buffers of one mesh must hold the same number of
     * vertices because glDrawArrays reads them in step.
     */
    private FloatBuffer fbVtxDial;
    private FloatBuffer fbColAxis;
    private FloatBuffer fbColGrid;
    private FloatBuffer fbVtxAxis;
    private FloatBuffer fbVtxGrid;
    private FloatBuffer fbVtxInWall;
    private FloatBuffer fbVtxNeedle;
    private FloatBuffer fbTexTop;
    private FloatBuffer fbVtxOutWall;
    private FloatBuffer fbVtxTop;
    private FloatBuffer fbTexOutWall;
    private FloatBuffer fbVtxBottom;
    private FloatBuffer fbTexBottom;
    private FloatBuffer fbTexNeedle;
    private FloatBuffer fbTexDial;
    private FloatBuffer fbTexInWall;
    private FloatBuffer fbNormDial;
    private FloatBuffer fbNormInWall;
    private FloatBuffer fbNormNeedle;
    private FloatBuffer fbNormOutWall;
    private FloatBuffer fbNormTop;
    private FloatBuffer fbNormBottom;

    /**
     * Set by changeBgRes on the caller's thread and cleared by onDrawFrame on the GL thread.
     * Volatile makes the write visible to the render thread.
     */
    volatile boolean changeBg=false ;
    /**
     * angleX and angleZ are applied negated to tilt the whole model each frame. angleY is the
     * heading, applied to either the needle or the dial.
     */
    public float angleX;
    public float angleY;
    public float angleZ;

    private CompassView3DGlRenderer render;
    /**
     * Degrees added to angleY for the frame, but only while mTrueNorth is set.
     */
    private float mDeclination;
    private boolean mTrueNorth;
    /**
     * When true the dial stays still and the needle turns by the heading. When false the needle
     * stays still and the dial turns.
     */
    private boolean isRotateNeedle;
    /**
     * Drawable id loaded into texture slot 0 when the surface is created and again after each
     * changeBgRes.
     */
    private int bgRes = R.drawable.luopan_29;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Implements the GLSurfaceView.Renderer callbacks, which all run on the GL thread. It also
     * holds the two texture names that are shared between the surface and draw callbacks.
     */
    class CompassView3DGlRenderer implements Renderer {
        private Context mCtx;
        private int[] texture = new int[2];


        /**
         * Runs on the constructing thread before any GL context exists, so it only fills CPU-side
         * buffers and leaves texture work to onSurfaceCreated. It writes the outer class's fb*
         * fields that the draw methods later read.
         */
        public CompassView3DGlRenderer(Context context) {
            this.mCtx = context;
            // axis colors
            float[] colAxis={
                    1,0,0,1,
                    1,0,0,1,
                    0,1,0,1,
                    0,1,0,1,
                    0,0,1,1,
                    0,0,1,1
            };
            // Six RGBA entries, one per endpoint of the three axis lines in vtxAxis: red for X,
            // green for Y, blue for Z.
            fbColAxis=loadBuffer(colAxis);

            float[] colGrid={
                    0.5f,0.5f,0.5f,1,
                    0.5f,0.5f,0.5f,1,
                    0.5f,0.5f,0.5f,1,
                    0.5f,0.5f,0.5f,1
            };
            fbColGrid=loadBuffer(colGrid);

            // Three line segments from the origin, each 10 units along +X, +Y and +Z.
            float[] vtxAxis={
                    0,0,0,
                    10,0,0,
                    0,0,0,
                    0,10,0,
                    0,0,0,
                    0,0,10
            };
            fbVtxAxis=loadBuffer(vtxAxis);

            // Two segments of length 20 through the origin, one along X and one along Z. drawGrid
            // repeats them at offsets to make a 21 by 21 grid.
            float[] vtxGrid={
                    -10, 0, 0,
                    10, 0, 0,
                    0, 0,-10,
                    0, 0, 10
            };
            fbVtxGrid=loadBuffer(vtxGrid);

            // Sixteen triangles (48 vertices, 144 floats) form a double-ended arrow from x = -4 to
            // x = 4. They sit between heights 0.5 and 0.75, above the top disc at 0.25.
            // drawNeedle's count of 48 depends on this length.
            float[] vtxNeedle = {
                    -2, 0.5f, 0.5f,
                    -4, 0.5f, 0,
                    -2, 0.75f, 0,
                    -2, 0.75f, 0,
                    -4, 0.5f, 0,
                    -2, 0.5f, -0.5f,
                    -1.5f, 0.5f, 0.25f,
                    -2, 0.5f, 0.5f,
                    -2, 0.75f, 0,
                    -2, 0.75f, 0,
                    -2, 0.5f, -0.5f,
                    -1.5f, 0.5f, -0.25f,
                    -1.5f, 0.5f, 0.25f,
                    -2, 0.75f, 0,
                    -1.5f, 0.6f, 0,
                    -1.5f, 0.6f, 0,
                    -2, 0.75f, 0,
                    -1.5f, 0.5f, -0.25f,
                    1.5f, 0.5f, 0.25f,
                    -1.5f, 0.5f, 0.25f,
                    1.5f, 0.6f, 0,
                    1.5f, 0.6f, 0,
                    -1.5f, 0.5f, 0.25f,
                    -1.5f, 0.6f, 0,
                    2, 0.5f, -0.5f,
                    4, 0.5f, 0,
                    2, 0.75f, 0,
                    2, 0.75f, 0,
                    4, 0.5f, 0,
                    2, 0.5f, 0.5f,
                    1.5f, 0.5f, -0.25f,
                    2, 0.5f, -0.5f,
                    2, 0.75f, 0,
                    2, 0.75f, 0,
                    2, 0.5f, 0.5f,
                    1.5f, 0.5f, 0.25f,
                    1.5f, 0.5f, -0.25f,
                    2, 0.75f, 0,
                    1.5f, 0.6f, 0,
                    1.5f, 0.6f, 0,
                    2, 0.75f, 0,
                    1.5f, 0.5f, 0.25f,
                    -1.5f, 0.5f, -0.25f,
                    1.5f, 0.5f, -0.25f,
                    -1.5f, 0.6f, 0,
                    -1.5f, 0.6f, 0,
                    1.5f, 0.5f, -0.25f,
                    1.5f, 0.6f, 0
            };
            fbVtxNeedle = loadBuffer(vtxNeedle);

            // The first triangle traced: v0 (-2,0.5,0.5), v1 (-4,0.5,0), v2 (-2,0.75,0) give v0-v1
            // = (2,0,0.5) and v2-v1 = (2,0.25,0). Their cross product is (-0.125, 1, 0.5), which
            // is copied to all three vertices.
            float[] normNeedle = calNormTrianglesOnlyNeedle(vtxNeedle);
            fbNormNeedle = loadBuffer(normNeedle);

            // One uv pair for each needle vertex, in the same order as vtxNeedle. All of them fall
            // in the strip 0 <= v <= 0.125 of the needle texture.
            float[] texNeedle = {
                    0.25f, 0.125f,
                    0, 0.0625f,
                    0.25f, 0.0625f,
                    0.25f, 0.0625f,
                    0, 0.0625f,
                    0.25f, 0,
                    0.3125f, 0.09375f,
                    0.25f, 0.125f,
                    0.25f, 0.0625f,
                    0.25f, 0.0625f,
                    0.25f, 0,
                    0.3125f, 0.03125f,
                    0.3125f, 0.09375f,
                    0.25f, 0.0625f,
                    0.3125f, 0.0625f,
                    0.3125f, 0.0625f,
                    0.25f, 0.0625f,
                    0.3125f, 0.03125f,
                    0.6875f, 0.09375f,
                    0.3125f, 0.09375f,
                    0.6875f, 0.0625f,
                    0.6875f, 0.0625f,
                    0.3125f, 0.09375f,
                    0.3125f, 0.0625f,
                    0.75f, 0,
                    1, 0.0625f,
                    0.75f, 0.0625f,
                    0.75f, 0.0625f,
                    1, 0.0625f,
                    0.75f, 0.125f,
                    0.6875f, 0.03125f,
                    0.75f, 0,
                    0.75f, 0.0625f,
                    0.75f, 0.0625f,
                    0.75f, 0.125f,
                    0.6875f, 0.09375f,
                    0.6875f, 0.03125f,
                    0.75f, 0.0625f,
                    0.6875f, 0.0625f,
                    0.6875f, 0.0625f,
                    0.75f, 0.0625f,
                    0.6875f, 0.09375f,
                    0.6875f, 0.09375f,
                    0.3125f, 0.09375f,
                    0.6875f, 0.0625f,
                    0.6875f, 0.0625f,
                    0.3125f, 0.09375f,
                    0.3125f, 0.0625f
            };
            fbTexNeedle = loadBuffer(texNeedle);

            // dial, walls and caps
            float[] vtxDial = calVtxWallArray(NUM_OF_SIDE, 5f, 4.5f, 1f, 0.75f, GL10.GL_CCW);
            // Parts listed by their parameters. The dial ring slopes from radius 5 at height 1 to
            // radius 4.5 at height 0.75. The inner wall drops straight at radius 4.5 from 0.75 to
            // 0.25. The top disc has radius 4.5 at height 0.25. The outer wall is straight at
            // radius 5 from 1 to 0. The bottom disc has radius 5 at height 0.
            float[] vtxInWall = calVtxWallArray(NUM_OF_SIDE, 4.5f, 4.5f, 0.75f, 0.25f, GL10.GL_CCW);
            float[] vtxTop = calVtxCapArray(NUM_OF_SIDE, 4.5f, 0.25f, 0.25f, GL10.GL_CW);
            float[] vtxOutWall = calVtxWallArray(NUM_OF_SIDE, 5, 5, 1, 0, GL10.GL_CCW);
            float[] vtxBottom = calVtxCapArray(NUM_OF_SIDE, 5, 0, 0, GL10.GL_CW);

            fbVtxDial = loadBuffer(vtxDial);
            fbVtxInWall = loadBuffer(vtxInWall);
            fbVtxTop = loadBuffer(vtxTop);
            fbVtxOutWall = loadBuffer(vtxOutWall);
            fbVtxBottom = loadBuffer(vtxBottom);

            // The wall texture coordinates are bands of the same circular image: 1 to 0.92 is the
            // outermost ring of the texture circle. texOutWall passes GL_CW, so its texture angles
            // run opposite to its GL_CCW vertex ring.
            float[] texDial = calTexWallArray(NUM_OF_SIDE, GL10.GL_CCW, 1f, 0.92f);
            float[] texInWall = calTexWallArray(NUM_OF_SIDE, GL10.GL_CCW, 0.92f, 0.80f);
            float[] texTop = calTexCapArray(NUM_OF_SIDE, GL10.GL_CW);
            float[] texOutWall = calTexWallArray(NUM_OF_SIDE, GL10.GL_CW, 1, 0.80f);
            float[] texBottom = calTexCapArray(NUM_OF_SIDE, GL10.GL_CCW);

            fbTexDial = loadBuffer(texDial);
            fbTexInWall = loadBuffer(texInWall);
            fbTexTop = loadBuffer(texTop);
            fbTexOutWall = loadBuffer(texOutWall);
            fbTexBottom = loadBuffer(texBottom);


            float[] normDial = calNormTriangles(vtxDial);
            float[] normInWall = calNormTriangles(vtxInWall);
            float[] normTop = calNormTriangles(vtxTop);
            float[] normOutWall = calNormTriangles(vtxOutWall);
            float[] normBottom = calNormTriangles(vtxBottom);

            fbNormDial = loadBuffer(normDial);
            fbNormInWall = loadBuffer(normInWall);
            fbNormTop = loadBuffer(normTop);
            fbNormOutWall = loadBuffer(normOutWall);
            fbNormBottom = loadBuffer(normBottom);

        }

        /**
         * Must run on the GL thread with the context current. Linear filters are set for both
         * directions, so the texture is complete without mipmaps. If the resource does not decode
         * to a bitmap, nothing is uploaded and the name keeps whatever image it held.
         */
        private void bindTexture(GL10 gl, int textureId, int resId) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            InputStream in = mCtx.getResources().openRawResource(resId);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            try {
                in.close();
            } catch (IOException ignored) {
            }
            // texImage2D copies the pixels into GL, so the bitmap can be recycled straight after
            // the upload.
            if (bitmap != null) {
                GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
                bitmap.recycle();
            }
        }

        /**
         * Gives the same result as calNormTriangles. It reads the array as whole triangles of nine
         * floats, and any leftover floats past the last whole triangle stay 0 in the result.
         */
        private float[] calNormTrianglesOnlyNeedle(float[] cl) {
            float[] norTrian = new float[cl.length];
            float[] vecSub1=new float[3];
            float[] vecSub2=new float[3];
            float nx=0;
            float ny=0;
            float nz=0;
            for (int i = 0; i < cl.length / 9; i++) {
                //sub 1
                vecSub1[0]=cl[i*9+0]-cl[i*9+3];
                vecSub1[1]=cl[i*9+1]-cl[i*9+4];
                vecSub1[2]=cl[i*9+2]-cl[i*9+5];
                //sub 2
                vecSub2[0]=cl[i*9+6]-cl[i*9+3];
                vecSub2[1]=cl[i*9+7]-cl[i*9+4];
                vecSub2[2]=cl[i*9+8]-cl[i*9+5];

                //nomal vector
                nx=vecSub1[1]*vecSub2[2]-vecSub1[2]*vecSub2[1];
                ny=vecSub1[2]*vecSub2[0]-vecSub1[0]*vecSub2[2];
                nz=vecSub1[0]*vecSub2[1]-vecSub1[1]*vecSub2[0];

                //copy to array
                norTrian[i*9+3+0]=nx;
                norTrian[i*9+3+1]=ny;
                norTrian[i*9+3+2]=nz;

                norTrian[i*9+6+0]=nx;
                norTrian[i*9+6+1]=ny;
                norTrian[i*9+6+2]=nz;

                norTrian[i*9+0]=nx;
                norTrian[i*9+1]=ny;
                norTrian[i*9+2]=nz;

            }
            return norTrian;

        }

        /**
         * Flat normals: for each triangle (v0, v1, v2) the normal is (v0 - v1) x (v2 - v1), and
         * the same value is written for all three vertices. The vector is left unnormalised;
         * drawWall and drawCap enable GL_NORMALIZE so GL rescales it. The winding of each triangle
         * therefore decides which way its normal points.
         */
        private float[] calNormTriangles(float[] cl) {
            float[] norTrian = new float[cl.length];

            float[] vecSub1=new float[3];
            float[] vecSub2=new float[3];
            float nx=0;
            float ny=0;
            float nz=0;
            for (int i = 0; i < cl.length / 9; i++) {
                //sub 1
                vecSub1[0]=cl[i*9+0]-cl[i*9+3];
                vecSub1[1]=cl[i*9+1]-cl[i*9+4];
                vecSub1[2]=cl[i*9+2]-cl[i*9+5];
                //sub 2
                vecSub2[0]=cl[i*9+6]-cl[i*9+3];
                vecSub2[1]=cl[i*9+7]-cl[i*9+4];
                vecSub2[2]=cl[i*9+8]-cl[i*9+5];

                //nomal vector
                nx=vecSub1[1]*vecSub2[2]-vecSub1[2]*vecSub2[1];
                ny=vecSub1[2]*vecSub2[0]-vecSub1[0]*vecSub2[2];
                nz=vecSub1[0]*vecSub2[1]-vecSub1[1]*vecSub2[0];

                //copy to array
                norTrian[i*9+3+0]=nx;
                norTrian[i*9+3+1]=ny;
                norTrian[i*9+3+2]=nz;

                norTrian[i*9+6+0]=nx;
                norTrian[i*9+6+1]=ny;
                norTrian[i*9+6+2]=nz;

                norTrian[i*9+0]=nx;
                norTrian[i*9+1]=ny;
                norTrian[i*9+2]=nz;
            }
            return norTrian;
        }

        /**
         * Builds uv coordinates for a disc: the centre maps to (0.5,0.5) and the rim to a circle
         * of radius 0.5, so the disc shows the texture's inscribed circle. Triangles use the order
         * (centre, rim i+1, rim i), as in calVtxCapArray, so entry k lines up with vertex k. For
         * the same index, the uv angle runs 90 degrees ahead of the vertex angle.
         */
        private float[] calTexCapArray(int side, int facing) {
            float[] vertices = new float[(side + 2) * 2];
            float[] tArray = new float[side * 3 * 2];
            float angle = 360f / side;
            if (facing != GL10.GL_CCW) {
                angle = -angle;
            }

            vertices[0] = 0.5f;
            vertices[0 + 1] = 0.5f;

            // side + 1 rim points: the last one, at 360 degrees, repeats the first and closes the
            // seam without wrap-around indexing.
            for (int i = 0; i < side + 1; i++) {
                vertices[(i + 1) * 2 + 0] = (float) Math.cos(Math.toRadians(i * angle+90)) / 2+ 0.5f;
                vertices[(i + 1) * 2 + 1] = (float) Math.sin(Math.toRadians(i * angle+90)) / 2+ 0.5f;

            }

            for (int i = 0; i < side; i++) {
                tArray[i * 6 + 0 + 0] = vertices[0 * 2 + 0];
                tArray[i * 6 + 0 + 1] = vertices[0 * 2 + 1];

                tArray[i * 6 + 0 + 2] = vertices[(i + 2) * 2 + 0];
                tArray[i * 6 + 0 + 3] = vertices[(i + 2) * 2 + 1];

                tArray[i * 6 + 0 + 4] = vertices[(i + 1) * 2 + 0];
                tArray[i * 6 + 0 + 5] = vertices[(i + 1) * 2 + 1];
            }

            return tArray;
        }

        /**
         * Builds uv coordinates for a wall as an annulus of the texture circle. The outer radius
         * is radiusTop * 0.5 and the inner radius is radiusBottom * 0.5, both around (0.5,0.5).
         * For example, 1 and 0.92 give radii 0.5 and 0.46. The six entries per segment follow
         * calVtxWallArray's vertex order, with top mapped to radiusTop and bottom to radiusBottom.
         */
        private float[] calTexWallArray(int side, int facing, float radiusTop, float radiusBottom) {
            float[] vertices = new float[(side + 1) * 2 * 2];
            float[] tArray = new float[side * 3 * 2 * 2];

            float angle = 360f / side;
            if (facing != GL10.GL_CCW) {
                angle = -angle;
            }

            // Each of the side + 1 steps stores four floats: the outer uv pair at k and the inner
            // pair at k + 2.
            for (int i = 0; i < side + 1; i++) {
                int k = i * 4;
                vertices[k + 0 + 0] = (float) (Math.cos(Math.toRadians(i * angle+90)) / 2
                        * radiusTop) + 0.5f;
                vertices[k + 0 + 1] = (float) (Math.sin(Math.toRadians(i * angle+90)) / 2
                        * radiusTop) + 0.5f;

                vertices[k + 1 * 2 + 0] = (float) (Math.cos(Math.toRadians(i * angle+90)) / 2
                        * radiusBottom) + 0.5f;
                vertices[k + 1 * 2 + 1] = (float) (Math.sin(Math.toRadians(i * angle+90)) / 2
                        * radiusBottom) + 0.5f;

            }

            // Per segment: triangle (outer i+1, inner i, outer i), then triangle (inner i, outer
            // i+1, inner i+1), giving 12 floats.
            for (int i = 0; i < side; i++) {
                tArray[i * 12 + 0 + 0] = vertices[(i + 1) * 2 * 2 + 0];
                tArray[i * 12 + 0 + 1] = vertices[(i + 1) * 2 * 2 + 1];

                tArray[i * 12 + 2 + 0] = vertices[i * 2 * 2 + 1 * 2 + 0];
                tArray[i * 12 + 2 + 1] = vertices[i * 2 * 2 + 1 * 2 + 1];

                tArray[i * 12 + 4 + 0] = vertices[i * 2 * 2 + 0];
                tArray[i * 12 + 4 + 1] = vertices[i * 2 * 2 + 1];

                tArray[i * 12 + 6 + 0] = vertices[i * 2 * 2 + 1 * 2 + 0];
                tArray[i * 12 + 6 + 1] = vertices[i * 2 * 2 + 1 * 2 + 1];

                tArray[i * 12 + 8 + 0] = vertices[(i + 1) * 2 * 2 + 0];
                tArray[i * 12 + 8 + 1] = vertices[(i + 1) * 2 * 2 + 1];

                tArray[i * 12 + 10 + 0] = vertices[(i + 1) * 2 * 2 + 1 * 2 + 0];
                tArray[i * 12 + 10 + 1] = vertices[(i + 1) * 2 * 2 + 1 * 2 + 1];
            }

            return tArray;
        }

        /**
         * Builds a flat triangle fan as separate triangles. The centre is at (0, y0, 0) and the
         * rim circle is at height y1 in the XZ plane. Output is side * 9 floats (side * 3
         * vertices). Any facing other than GL_CCW negates the step angle, which reverses the
         * winding and so flips the normals calNormTriangles derives.
         */
        private float[] calVtxCapArray(int side, float baseRadius, float y0, float y1, int facing) {
            float[] vertices = new float[(side + 2) * 3];
            float[] results = new float[side * 3 * 3];
            float angle = 360f / side;
            if (facing != GL10.GL_CCW) {
                angle = -angle;
            }

            vertices[0] = 0;
            vertices[0 + 1] = y0;
            vertices[0 + 2] = 0;

            for (int i = 0; i < side + 1; i++) {
                vertices[(i + 1) * 3 + 0] = (float) Math.cos(Math.toRadians(i * angle))
                        * baseRadius;
                vertices[(i + 1) * 3 + 1] = y1;
                vertices[(i + 1) * 3 + 2] = (float) Math.sin(Math.toRadians(i * angle))
                        * baseRadius;
            }

            // Triangle i is (centre, rim i+1, rim i). Rim indices are offset by one because slot 0
            // holds the centre.
            for (int i = 0; i < side; i++) {

                results[i * 9 + 0 + 0] = vertices[0 * 3 + 0];
                results[i * 9 + 0 + 1] = vertices[0 * 3 + 1];
                results[i * 9 + 0 + 2] = vertices[0 * 3 + 2];

                results[i * 9 + 0 + 3] = vertices[(i + 2) * 3 + 0];
                results[i * 9 + 0 + 4] = vertices[(i + 2) * 3 + 1];
                results[i * 9 + 0 + 5] = vertices[(i + 2) * 3 + 2];

                results[i * 9 + 0 + 6] = vertices[(i + 1) * 3 + 0];
                results[i * 9 + 0 + 7] = vertices[(i + 1) * 3 + 1];
                results[i * 9 + 0 + 8] = vertices[(i + 1) * 3 + 2];
            }
            return results;
        }

        /**
         * Builds a wall as a band of quads. Each quad joins point i on the top circle (radius
         * r_top, height t) and the bottom circle (radius r_bot, height b) with point i+1.
         * Different radii give a cone-shaped ring, as the dial uses. Output is side * 18 floats
         * (side * 6 vertices).
         */
        private float[] calVtxWallArray(int side, float r_top, float r_bot, float t, float b,
                int facing) {
            float[] vertices = new float[(side + 1) * 3 * 2];
            float[] results = new float[side * 3 * 2 * 3];

            float angle = 360f / side;
            if (facing != GL10.GL_CCW) {
                angle = -angle;
            }

            // Top and bottom points alternate: index 2i is the top of step i and 2i+1 is its
            // bottom. Step side repeats step 0, so the last quad closes the ring.
            for (int i = 0; i < side + 1; i++) {
                vertices[i * 6 + 0 + 0] = (float) Math.cos(Math.toRadians(i * angle)) * r_top;
                vertices[i * 6 + 0 + 1] = t;
                vertices[i * 6 + 0 + 2] = (float) Math.sin(Math.toRadians(i * angle)) * r_top;

                vertices[i * 6 + 0 + 3] = (float) Math.cos(Math.toRadians(i * angle)) * r_bot;
                vertices[i * 6 + 0 + 4] = b;
                vertices[i * 6 + 0 + 5] = (float) Math.sin(Math.toRadians(i * angle)) * r_bot;
            }

            // Two triangles per quad: (top i+1, bottom i, top i) and (bottom i, top i+1, bottom
            // i+1). Both share the same winding, so calNormTriangles gives both halves normals
            // facing the same way.
            for (int i = 0; i < side; i++) {
                results[i * 18 + 0 + 0] = vertices[(i + 1) * 2 * 3 + 0];
                results[i * 18 + 0 + 1] = vertices[(i + 1) * 2 * 3 + 1];
                results[i * 18 + 0 + 2] = vertices[(i + 1) * 2 * 3 + 2];

                results[i * 18 + 3 + 0] = vertices[(i * 2 + 1) * 3 + 0];
                results[i * 18 + 3 + 1] = vertices[(i * 2 + 1) * 3 + 1];
                results[i * 18 + 3 + 2] = vertices[(i * 2 + 1) * 3 + 2];

                results[i * 18 + 6 + 0] = vertices[(i * 2) * 3 + 0];
                results[i * 18 + 6 + 1] = vertices[(i * 2) * 3 + 1];
                results[i * 18 + 6 + 2] = vertices[(i * 2) * 3 + 2];

                results[i * 18 + 9 + 0] = vertices[(i * 2 + 1) * 3 + 0];
                results[i * 18 + 9 + 1] = vertices[(i * 2 + 1) * 3 + 1];
                results[i * 18 + 9 + 2] = vertices[(i * 2 + 1) * 3 + 2];

                results[i * 18 + 12 + 0] = vertices[(i + 1) * 2 * 3 + 0];
                results[i * 18 + 12 + 1] = vertices[(i + 1) * 2 * 3 + 1];
                results[i * 18 + 12 + 2] = vertices[(i + 1) * 2 * 3 + 2];

                results[i * 18 + 15 + 0] = vertices[(i * 2 + 3) * 3 + 0];
                results[i * 18 + 15 + 1] = vertices[(i * 2 + 3) * 3 + 1];
                results[i * 18 + 15 + 2] = vertices[(i * 2 + 3) * 3 + 2];
            }

            return results;
        }

        /**
         * Draws the three coloured axis lines with an identity modelview, so they ignore the
         * rotations onDrawFrame applies. Coloured lines only appear if GL_COLOR_ARRAY is enabled,
         * which onSurfaceCreated does not do.
         */
        private void drawAxis(GL10 gl) {
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, fbColAxis);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, fbVtxAxis);
            gl.glLineWidth(10);
            gl.glLoadIdentity();
            gl.glDrawArrays(GL10.GL_LINES, 0, 6);
            gl.glColor4f(1, 1, 1, 1);
        }

        /**
         * Draws one disc mesh with the given texture. When nbb is null, the normal pointer set by
         * an earlier draw stays in effect because GL_NORMAL_ARRAY is left enabled.
         */
        private void drawCap(GL10 gl, int textureId, FloatBuffer vbb, FloatBuffer tbb,
                FloatBuffer nbb) {

            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            if (nbb != null) {
                gl.glEnable(GL10.GL_NORMALIZE);
                gl.glNormalPointer(GL10.GL_FLOAT, 0, nbb);
            }
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tbb);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vbb);

            gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 12 * 18);
            gl.glDisable(GL10.GL_TEXTURE_2D);
            gl.glColor4f(1, 1, 1, 1);
        }

        /**
         * Grid lines at every integer from -10 to 10 inclusive (21 steps). Each step draws the
         * X-direction line moved to z = i and the Z-direction line moved to x = i. glLoadIdentity
         * before each translate stops the offsets from adding up.
         */
        private void drawGrid(GL10 gl) {
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, fbColGrid);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, fbVtxGrid);
            gl.glLineWidth(1);

            for (float i = -10; i <= 10; i++) {
                gl.glLoadIdentity();
                gl.glTranslatef(0, 0, i);
                gl.glDrawArrays(GL10.GL_LINES, 0, 2);

                gl.glLoadIdentity();
                gl.glTranslatef(i, 0, 0);
                gl.glDrawArrays(GL10.GL_LINES, 2, 2);
            }

            gl.glColor4f(1, 1, 1, 1);
        }

        /**
         * Leaves GL_TEXTURE_2D enabled, unlike drawWall and drawCap. The needle draws under
         * whatever modelview the caller has set.
         */
        private void drawNeedle(GL10 gl, int textureId) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            if (fbNormNeedle != null) {
                gl.glEnable(GL10.GL_NORMALIZE);
                gl.glNormalPointer(GL10.GL_FLOAT, 0, fbNormNeedle);
            }
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, fbTexNeedle);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, fbVtxNeedle);
            gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 48);
            gl.glColor4f(1, 1, 1, 1);
        }

        /**
         * Same sequence as drawCap, but with the wall vertex count of 432.
         */
        private void drawWall(GL10 gl, int textureId, FloatBuffer vbb, FloatBuffer tbb,
                FloatBuffer nbb) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            if (nbb != null) {
                gl.glEnable(GL10.GL_NORMALIZE);
                gl.glNormalPointer(GL10.GL_FLOAT, 0, nbb);
            }
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tbb);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vbb);
            gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 12 * 36);
            gl.glDisable(GL10.GL_TEXTURE_2D);
            gl.glColor4f(1, 1, 1, 1);
        }

        /**
         * GL reads client arrays from native memory, so the buffer must be direct and in native
         * byte order, 4 bytes per float. Resetting the position to 0 after put makes GL read from
         * the first value instead of the end.
         */
        private FloatBuffer loadBuffer(float[] array) {
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(array.length * 4);
            byteBuffer.order(ByteOrder.nativeOrder());
            FloatBuffer fbOut = byteBuffer.asFloatBuffer();
            fbOut.put(array).position(0);
            return fbOut;
        }

        @Override
        public void onDrawFrame(GL10 gl) {

            // Clears depth as well as colour each frame, because depth testing with GL_LEQUAL is
            // on.
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

            // curTime is read but not used by anything below.
            long curTime = System.currentTimeMillis();
            // With true north selected, the declination is added to this frame's copy of angleY
            // before it is used for the Y rotation below.
            float rotY = angleY;
            if (mTrueNorth) {
                rotY += mDeclination;
            }
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glEnable(GL10.GL_LIGHTING);
            gl.glEnable(GL10.GL_LIGHT0);

            // A w of 1 makes the light positional, placed above the compass on the +Y axis.
            float[] lp2 = {
                    0f,
                    5f,
                    0f,
                    1
            };
            gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lp2, 0);
            float[] amb2 = {
                    0.2f,
                    0.2f,
                    0.2f,
                    0.2f
            };
            gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, amb2, 0);

            gl.glEnable(GL10.GL_LIGHT1);
            float[] lp1 = {
                    0f,
                    10f,
                    0f,
                    1
            };
            gl.glLightfv(GL10.GL_LIGHT1, GL10.GL_POSITION, lp1, 0);
            float[] diff1 = {
                    0.6f,
                    0.6f,
                    0.6f,
                    0.2f
            };
            gl.glLightfv(GL10.GL_LIGHT1, GL10.GL_DIFFUSE, diff1, 0);
            // Resets the modelview before the frame's rotations, which would otherwise pile up on
            // top of last frame's matrix.
            gl.glLoadIdentity();

            // glRotatef multiplies onto the current matrix, so these two tilts apply to everything
            // drawn after them in both branches.
            gl.glRotatef(-angleZ, 0, 0, 1);
            gl.glRotatef(-angleX, 1, 0, 0);
            // Textures can only be uploaded on the GL thread with its context current, so
            // changeBgRes only raises this flag and the reload happens here. The flag is cleared
            // first, so a change made during the reload is loaded on the next frame.
            if (changeBg) {
                changeBg = false;
                gl.glDeleteTextures(1, texture, 1);
                bindTexture(gl, texture[0], getBgRes());
                bindTexture(gl, texture[1], R.drawable.needle_tex_1);
            }
            // The order matters. Everything drawn after glRotatef(rotY) turns by the heading, so
            // only the needle turns in the first branch. In the second branch the needle is drawn
            // first, before the rotation, and only the dial turns.
            if (isRotateNeedle) {
                drawWall(gl, texture[0], fbVtxDial, fbTexDial, fbNormDial);
                drawWall(gl, texture[0], fbVtxInWall, fbTexInWall, fbNormInWall);
                drawCap(gl, texture[0], fbVtxTop, fbTexTop, fbNormTop);
                drawWall(gl, texture[0], fbVtxOutWall, fbTexOutWall, fbNormOutWall);
                drawCap(gl, texture[0], fbVtxBottom, fbTexBottom, fbNormBottom);

                gl.glRotatef(rotY, 0, 1, 0);
                drawNeedle(gl, texture[1]);

            } else {
                drawNeedle(gl, texture[1]);
                gl.glRotatef(rotY, 0, 1, 0);
                drawWall(gl, texture[0], fbVtxDial, fbTexDial, fbNormDial);
                drawWall(gl, texture[0], fbVtxInWall, fbTexInWall, fbNormInWall);
                drawCap(gl, texture[0], fbVtxTop, fbTexTop, fbNormTop);
                drawWall(gl, texture[0], fbVtxOutWall, fbTexOutWall, fbNormOutWall);
                drawCap(gl, texture[0], fbVtxBottom, fbTexBottom, fbNormBottom);
            }
            gl.glDisable(GL10.GL_LIGHTING);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // The projection depends only on the aspect, not the size. The viewport is min(width,
            // height) square, anchored at the bottom-left, so the aspect is passed as 1 to match.
            // For example, 1080x1920 gives a 1080x1080 viewport.
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            Log.d(TAG, "width = " + width + "   height = " + height);
            int side = Math.min(width, height);
            gl.glViewport(0, 0, side, side);
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            GLU.gluPerspective(gl, 46f, 1, 1f, 30f);

            // The eye is 13.5 units up the Y axis looking at the origin, inside the near and far
            // range of 1 to 30. The tiny X offset keeps the view direction from being exactly
            // parallel to the up vector (0,1,0), whose cross product with it gluLookAt needs to be
            // non-zero.
            GLU.gluLookAt(gl, 0.0000001f, 13.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);

        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            Log.d(TAG, "onSurfaceCreated");
            // An alpha of 0 lets the translucent surface show the views behind it wherever nothing
            // is drawn.
            gl.glClearColor(0, 0, 0, 0);
            gl.glEnable(GL10.GL_DEPTH_TEST);
            gl.glDepthFunc(GL10.GL_LEQUAL);
            // These three arrays stay enabled for the life of the context. The draw methods only
            // set pointers and rely on this state being in place.
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            // Runs again whenever the context is recreated, because names and images from a lost
            // context are gone.
            gl.glGenTextures(2, texture, 0);
            // 0 is the dial texture, 1 is the needle texture
            bindTexture(gl, texture[0], getBgRes());
            bindTexture(gl, texture[1], R.drawable.needle_tex_1);
        }
    }

    public CompassView3D(Context context) {
        super(context);
        init(context);
    }

    public CompassView3D(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }


    /**
     * The config chooser and surface format have to be set before setRenderer, because
     * GLSurfaceView rejects changing the config chooser once a renderer is set.
     */
    private void init(Context context) {
        render = new CompassView3DGlRenderer(context);
        setFocusable(true);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setTranslucent();
        setRenderer(render);
    }

    public void setDeclination(float declination) {
        this.mDeclination = declination;
    }

    public void setRotateNeedle(boolean isRotateNeedle) {
        this.isRotateNeedle = isRotateNeedle;
    }

    public void setTrueNorth(boolean trueNorth) {
        this.mTrueNorth = trueNorth;

    }

    public int getBgRes() {
        return bgRes;
    }

    /**
     * Only records the id and raises the flag. The GL thread reads bgRes during the reload in
     * onDrawFrame.
     */
    public void changeBgRes(int resId) {
        this.bgRes = resId;
        changeBg = true;
    }


    /**
     * Requests an RGBA8888 config with a 16-bit depth buffer and no stencil, and a translucent
     * surface format. setZOrderOnTop(true) puts this surface above its window, so alpha-0 pixels
     * show what lies beneath.
     */
    public void setTranslucent() {
        this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        this.setZOrderOnTop(true);
    }

}
