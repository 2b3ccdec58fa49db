/*
 * photoprocessing: the app's native image code. Pixels are packed ARGB ints, as
 * Bitmap.getPixels gives them.
 *   - NativeProcessing.filter: the photo filters of the filter screen.
 *   - WarpActivity.initArray / WarpView.warp: the forward warp of the warp screen.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define A(p) (((p) >> 24) & 0xff)
#define R(p) (((p) >> 16) & 0xff)
#define G(p) (((p) >> 8) & 0xff)
#define B(p) ((p) & 0xff)

static int clamp(float v) {
    return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5f);
}

static jint pack(int a, float r, float g, float b) {
    return (jint) (((unsigned) a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b));
}

static float luma(float r, float g, float b) {
    return 0.299f * r + 0.587f * g + 0.114f * b;
}

/* Moves each channel away from (or towards) mid grey. */
static float contrast(float v, float amount) {
    return (v - 128.0f) * amount + 128.0f;
}

/* Moves a colour away from (or towards) its grey. */
static void saturate(float *r, float *g, float *b, float amount) {
    float l = luma(*r, *g, *b);
    *r = l + (*r - l) * amount;
    *g = l + (*g - l) * amount;
    *b = l + (*b - l) * amount;
}

/* An S-shaped curve: darker shadows, brighter highlights. */
static float curve(float v) {
    float t = v / 255.0f;
    return 255.0f * t * t * (3.0f - 2.0f * t);
}

static void filter_pixel(jint *p, int type, float local) {
    int a = A(*p);
    float r = R(*p), g = G(*p), b = B(*p), l;
    switch (type) {
    case 1: /* Instafix: livelier colour and contrast */
        saturate(&r, &g, &b, 1.3f);
        r = contrast(r, 1.15f) + 8; g = contrast(g, 1.15f) + 8; b = contrast(b, 1.15f) + 8;
        break;
    case 2: /* Ansel: high-contrast black and white */
        l = curve(contrast(luma(r, g, b), 1.4f));
        r = g = b = l;
        break;
    case 3: /* Testino: warm, saturated, punchy */
        saturate(&r, &g, &b, 1.5f);
        r = contrast(r * 1.12f, 1.25f); g = contrast(g * 1.02f, 1.25f); b = contrast(b * 0.88f, 1.25f);
        break;
    case 4: /* XPro: cross-processed curves, blue shadows lifted */
        r = curve(r); g = curve(curve(g)) * 0.5f + curve(g) * 0.5f; b = b * 0.7f + 50;
        break;
    case 5: /* Retro: faded, yellowed */
        r = contrast(r, 0.75f) + 20; g = contrast(g, 0.75f) + 12; b = contrast(b, 0.75f) - 20;
        break;
    case 6: /* B & W */
        r = g = b = luma(r, g, b);
        break;
    case 7: /* Sepia */
        l = r;
        r = 0.393f * l + 0.769f * g + 0.189f * b;
        { float g0 = g; g = 0.349f * l + 0.686f * g0 + 0.168f * b; b = 0.272f * l + 0.534f * g0 + 0.131f * b; }
        break;
    case 8: /* Cyano: blue-green tones */
        l = luma(r, g, b);
        r = l * 0.55f; g = l * 0.9f + 20; b = l + 35;
        break;
    case 9: /* Georgia: soft and warm */
        r = r * 0.9f + 40; g = g * 0.9f + 22; b = b * 0.85f + 10;
        break;
    case 10: /* Sahara: dusty, desaturated, sandy */
        saturate(&r, &g, &b, 0.55f);
        r = r + 28; g = g + 12; b = b - 18;
        break;
    case 11: /* HDR: strong local contrast, richer colour */
        l = luma(r, g, b);
        r += (l - local) * 1.5f; g += (l - local) * 1.5f; b += (l - local) * 1.5f;
        saturate(&r, &g, &b, 1.2f);
        break;
    default: /* 0, Original */
        return;
    }
    *p = pack(a, r, g, b);
}

JNIEXPORT void JNICALL
Java_net_talriren_editor_utils_NativeProcessing_filter(JNIEnv *env, jclass cls, jintArray array, jint width, jint height, jint type) {
    jint *pixels = (*env)->GetIntArrayElements(env, array, NULL);
    float *local = NULL;
    if (type == 11) {
        /* the average brightness of each pixel's 5 x 5 neighbourhood */
        local = malloc(sizeof(float) * width * height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float sum = 0;
                int n = 0;
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        int sx = x + dx, sy = y + dy;
                        if (sx >= 0 && sx < width && sy >= 0 && sy < height) {
                            jint q = pixels[sy * width + sx];
                            sum += luma(R(q), G(q), B(q));
                            n++;
                        }
                    }
                }
                local[y * width + x] = sum / n;
            }
        }
    }
    for (int i = 0; i < width * height; i++) {
        filter_pixel(&pixels[i], type, local ? local[i] : 0);
    }
    free(local);
    (*env)->ReleaseIntArrayElements(env, array, pixels, 0);
}

/* The warp's working state: its falloff table and a copy of the pixels it reads from. */
#define FALLOFF_STEPS 256
static float falloff[FALLOFF_STEPS + 1];
static jint *source;
static size_t source_len;

JNIEXPORT jint JNICALL
Java_net_talriren_editor_ui_activity_WarpActivity_initArray(JNIEnv *env, jobject obj) {
    /* weight of the push at distance i / FALLOFF_STEPS of the radius: 1 at the centre, 0 at the edge */
    for (int i = 0; i <= FALLOFF_STEPS; i++) {
        float t = (float) i / FALLOFF_STEPS;
        falloff[i] = (1 - t * t) * (1 - t * t);
    }
    free(source);
    source = NULL;
    source_len = 0;
    return 0;
}

static jint sample(const jint *src, int width, int height, float x, float y) {
    int x0 = (int) floorf(x), y0 = (int) floorf(y);
    float fx = x - x0, fy = y - y0;
    float c[4] = {0, 0, 0, 0};
    for (int k = 0; k < 4; k++) {
        int sx = x0 + (k & 1), sy = y0 + (k >> 1);
        float w = ((k & 1) ? fx : 1 - fx) * ((k >> 1) ? fy : 1 - fy);
        sx = sx < 0 ? 0 : sx >= width ? width - 1 : sx;
        sy = sy < 0 ? 0 : sy >= height ? height - 1 : sy;
        jint q = src[sy * width + sx];
        c[0] += A(q) * w; c[1] += R(q) * w; c[2] += G(q) * w; c[3] += B(q) * w;
    }
    return (jint) (((unsigned) clamp(c[0]) << 24) | (clamp(c[1]) << 16) | (clamp(c[2]) << 8) | clamp(c[3]));
}

/*
 * Pushes the pixels within radius of (fromX, fromY) by the drag (toX - fromX, toY - fromY): each
 * pixel there takes the colour found back along the drag, by the falloff of its distance from the
 * brush centre. Pixels outside the radius stay as they were.
 */
JNIEXPORT void JNICALL
Java_net_talriren_editor_ui_view_WarpView_warp(JNIEnv *env, jclass cls, jintArray array, jint width, jint height,
                                               jfloat fromX, jfloat fromY, jfloat toX, jfloat toY, jfloat radius) {
    if (radius <= 0) {
        return;
    }
    jint *pixels = (*env)->GetIntArrayElements(env, array, NULL);
    size_t len = (size_t) width * height;
    if (source_len < len) {
        free(source);
        source = malloc(sizeof(jint) * len);
        source_len = len;
    }
    memcpy(source, pixels, sizeof(jint) * len);
    float dx = toX - fromX, dy = toY - fromY;
    int left = (int) floorf(fromX - radius), right = (int) ceilf(fromX + radius);
    int top = (int) floorf(fromY - radius), bottom = (int) ceilf(fromY + radius);
    for (int y = top < 0 ? 0 : top; y <= bottom && y < height; y++) {
        for (int x = left < 0 ? 0 : left; x <= right && x < width; x++) {
            float d = sqrtf((x - fromX) * (x - fromX) + (y - fromY) * (y - fromY)) / radius;
            if (d >= 1) {
                continue;
            }
            float w = falloff[(int) (d * FALLOFF_STEPS)];
            pixels[y * width + x] = sample(source, width, height, x - dx * w, y - dy * w);
        }
    }
    (*env)->ReleaseIntArrayElements(env, array, pixels, 0);
}
