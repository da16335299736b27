#!/usr/bin/env python3
"""Placeholder art for the main, result and profile screens: small PNGs written with zlib and
struct only. Run from the repository root: python3 scripts/make_screens_drawables.py"""
import math
import struct
import zlib

OUT = "src/main/res/drawable/"


def png(name, size, pixel):
    """Writes an RGBA PNG of size x size; pixel(x, y) gives (r, g, b, a)."""
    raw = b"".join(b"\x00" + b"".join(bytes(pixel(x, y)) for x in range(size)) for y in range(size))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)

    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
    data += chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b"")
    with open(OUT + name + ".png", "wb") as f:
        f.write(data)


def rgb(hex_colour):
    return tuple(int(hex_colour[i:i + 2], 16) for i in (1, 3, 5))


def solid(hex_colour):
    return lambda x, y: rgb(hex_colour) + (255,)


def disc(hex_colour, size):
    """A filled circle, transparent outside."""
    r = size / 2.0
    return lambda x, y: rgb(hex_colour) + ((255,) if math.hypot(x + 0.5 - r, y + 0.5 - r) <= r else (0,))


def ring(hex_colour, size, width, gap):
    """A ring with an open arc of gap degrees, for the rotating spinner."""
    r = size / 2.0

    def pixel(x, y):
        d = math.hypot(x + 0.5 - r, y + 0.5 - r)
        angle = math.degrees(math.atan2(y + 0.5 - r, x + 0.5 - r)) % 360
        inside = r - width <= d <= r and angle > gap
        return rgb(hex_colour) + ((255,) if inside else (0,))
    return pixel


# Backgrounds and plain icons.
png("sugar_act_bg", 16, solid("#101A33"))
png("sugar_ic_select_profiles_btn", 48, disc("#FFFFFF", 48))
png("sugar_more_btn_bg", 48, solid("#FFFFFF"))
png("sugar_back_btn", 48, solid("#FFFFFF"))
png("sugar_guide_close", 48, solid("#FFFFFF"))
png("sugar_guide_finger", 64, disc("#FFD166", 64))
# Connect states: grey while not connected, green once connected; the guide's copy is blue.
png("sugar_center_connect_state_not_connected", 96, disc("#8A94A8", 96))
png("sugar_center_connect_state_connected", 96, disc("#2EC27E", 96))
png("sugar_guide_connect", 96, disc("#2F6BFF", 96))
png("sugar_result_connect_state_connected", 96, disc("#2EC27E", 96))
png("sugar_result_connect_state_not_connected", 96, disc("#E5484D", 96))
png("sugar_connect_animator", 96, ring("#FFFFFF", 96, 6, 270))
# Profile flags, one colour each.
png("sugar_profiles_peak", 48, disc("#7B61FF", 48))
png("sugar_profiles_us", 48, disc("#3C6EE0", 48))
png("sugar_profiles_uk", 48, disc("#C8102E", 48))
png("sugar_profiles_kor", 48, disc("#F2F2F2", 48))
png("sugar_profiles_can", 48, disc("#FF3B30", 48))
